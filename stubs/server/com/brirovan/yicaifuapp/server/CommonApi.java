/*
 * The backend stand-in: the common area's endpoints (/api/Common/...), computed from the rows of
 * seed/common.json.
 */
package com.brirovan.yicaifuapp.server;

import com.google.gson.JsonObject;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class CommonApi extends Api {

    /** Regions of China: type 2 province, 3 city, 4 county; parentId is the id of the level above. */
    static final String PROVINCE_CITY = "ProvinceCity";

    public CommonApi(DataStore store) {
        super(store);
    }

    @Override
    public void register(Router router) {
        router.add("/api/Common/ProvinceCityGetList", this::provinceCityGetList);
        router.add("/service/getIpInfo.php", CommonApi::ipInfo);
    }

    /** ProvinceCityGetListResponse: data is {provinceList, cityList, areaList}. */
    private JsonObject provinceCityGetList(ApiRequest request) {
        JsonObject lists = new JsonObject();
        lists.add("provinceList", array(store.where(PROVINCE_CITY, "type", 2)));
        lists.add("cityList", array(store.where(PROVINCE_CITY, "type", 3)));
        lists.add("areaList", array(store.where(PROVINCE_CITY, "type", 4)));
        JsonObject reply = ok(lists);
        reply.addProperty("totalCount", store.table(PROVINCE_CITY).size());
        return reply;
    }

    /**
     * The IP service (ApiService.getIpInfo; ip "myip" asks for the caller's own):
     * {"code":0,"data":{"ip","region","city"}}; a private address has the region and city "内网IP".
     */
    private static JsonObject ipInfo(ApiRequest request) {
        String ip = "myip".equals(request.string("ip", "myip")) ? request.client() : request.string("ip", "");
        String place;
        try {
            InetAddress address = InetAddress.getByName(ip);
            place = address.isLoopbackAddress() || address.isSiteLocalAddress() ? "内网IP" : "";
        } catch (UnknownHostException e) {
            return fail("invalid ip " + ip);
        }
        JsonObject data = new JsonObject();
        data.addProperty("ip", ip);
        data.addProperty("region", place);
        data.addProperty("city", place);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.add("data", data);
        return reply;
    }
}
