/*
 * The backend stand-in: the common area's endpoints (/api/Common/...), computed from the rows of
 * seed/common.json.
 */
package com.brirovan.yicaifuapp.server;

import com.google.gson.JsonObject;

public class CommonApi extends Api {

    /** Regions of China: type 2 province, 3 city, 4 county; parentId is the id of the level above. */
    static final String PROVINCE_CITY = "ProvinceCity";

    public CommonApi(DataStore store) {
        super(store);
    }

    @Override
    public void register(Router router) {
        router.add("/api/Common/ProvinceCityGetList", this::provinceCityGetList);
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
}
