/*
 * The backend stand-in: the common area's endpoints (/api/Common/...), computed from the rows of
 * seed/common.json, and the SMS codes the screens ask for (/api/User/SecurityCodeGet) and check.
 */
package com.brirovan.yicaifuapp.server;

import com.google.gson.JsonObject;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.SecureRandom;

public class CommonApi extends Api {

    /** Regions of China: type 2 province, 3 city, 4 county; parentId is the id of the level above. */
    static final String PROVINCE_CITY = "ProvinceCity";
    /** The codes sent: mobile, smsType (what the code is for), code; one a mobile and smsType. */
    static final String SECURITY_CODE = "SecurityCode";
    private static final String REGISTER_CODE = "1";

    private final SecureRandom random = new SecureRandom();

    public CommonApi(DataStore store) {
        super(store);
    }

    @Override
    public void register(Router router) {
        router.add("/api/Common/ProvinceCityGetList", this::provinceCityGetList);
        router.add("/service/getIpInfo.php", CommonApi::ipInfo);
        router.add("/api/User/SecurityCodeGet", this::securityCodeGet);
        router.add("/api/User/VerifyMobileCode", request -> codeMatches(store, request.string("mobile", ""),
                request.string("smsType", "0"), request.string("code", ""))
                ? ok(null) : fail("验证码错误"));
    }

    /**
     * SecurityCodeGetResponse: a new 4-digit code for the mobile and smsType (sent as an SMS, codeType
     * 0, or read out by a call, 2), replacing the one before; a register code (smsType 1) needs a new
     * mobile, the others a user's. Here the code is only kept in the table: no message goes out.
     */
    private JsonObject securityCodeGet(ApiRequest request) {
        String mobile = request.string("mobile", "");
        if (!mobile.matches("1\\d{10}")) {
            return fail("手机号格式不正确");
        }
        String smsType = request.string("smsType", "0");
        boolean registered = store.find(AccountApi.USER, "mobile", mobile) != null;
        if (REGISTER_CODE.equals(smsType) == registered) {
            return fail(registered ? "该手机号已注册" : "该手机号未注册");
        }
        store.table(SECURITY_CODE).removeIf(row -> DataStore.matches(row, "mobile", mobile) && DataStore.matches(row, "smsType", smsType));
        JsonObject row = new JsonObject();
        row.addProperty("mobile", mobile);
        row.addProperty("smsType", smsType);
        row.addProperty("code", String.format("%04d", random.nextInt(10000)));
        store.insert(SECURITY_CODE, row);
        return ok(null);
    }

    /** Whether the code is the one last sent to the mobile for the smsType. */
    static boolean codeMatches(DataStore store, String mobile, String smsType, String code) {
        for (JsonObject row : store.where(SECURITY_CODE, "mobile", mobile)) {
            if (DataStore.matches(row, "smsType", smsType) && DataStore.matches(row, "code", code)) {
                return true;
            }
        }
        return false;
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
