/*
 * The backend stand-in: the site's banners and videos (/api/Site/...), computed from the rows of
 * seed/site.json. Every banner list of the app (home, points mall, discover) is a type of Banner.
 */
package com.brirovan.yicaifuapp.server;

import com.google.gson.JsonObject;

public class SiteApi extends Api {

    static final String BANNER = "Banner";
    static final String VIDEO = "Video";

    public SiteApi(DataStore store) {
        super(store);
    }

    @Override
    public void register(Router router) {
        router.add("/api/Site/BannerGetList", this::bannerGetList);
        router.add("/api/Site/VideoList", this::videoList);
    }

    /** The banners of the requested type. */
    private JsonObject bannerGetList(ApiRequest request) {
        return ok(array(filter(store.table(BANNER), request, "type")));
    }

    /** VideoListResponse: one page of the videos of the requested type (all types without one), in data.data. */
    private JsonObject videoList(ApiRequest request) {
        JsonObject paged = page(filter(store.table(VIDEO), request, "type"), request);
        JsonObject data = new JsonObject();
        data.add("data", paged.remove("data"));
        paged.add("data", data);
        return paged;
    }
}
