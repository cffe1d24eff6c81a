/*
 * The backend stand-in: the endpoints of the app's shared parts (ProductRequests: the product
 * e-mail, the download log, the appointment and the contract application), computed from the rows
 * of seed/appshared.json.
 */
package com.brirovan.yicaifuapp.server;

import com.google.gson.JsonObject;

public class AppSharedApi extends Api {

    /** The products: id, productTypeId, name, sTitle. */
    static final String PRODUCT = "Product";
    /** The product documents e-mailed: productId, productTypeId, email. */
    static final String PRODUCT_MAIL = "ProductMail";
    /** Downloads of product documents: userId, productId, type (2 = by e-mail). */
    static final String DOWNLOAD_LOG = "ProductDownloadLog";
    /** Appointments: userId, productId, productTypeId, realName, mobile, amount, qiXian, appointmentPayTime, appStatus. */
    static final String APPOINTMENT = "Appointment";
    /** Contract applications: userId, adminId, productId, orderId and the delivery address. */
    static final String CONTRACT_APPLY = "ContractApply";

    public AppSharedApi(DataStore store) {
        super(store);
    }

    @Override
    public void register(Router router) {
        router.add("/api/Product/sendProductMail", this::sendProductMail);
        router.add("/api/Stat/ProductDownloadLogSave", this::downloadLogSave);
        router.add("/api/User/AppointmentSave", this::appointmentSave);
        router.add("/api/Trade/ContractApplySave", this::contractApplySave);
    }

    private JsonObject product(ApiRequest request) {
        return store.find(PRODUCT, "id", request.integer("productId", 0));
    }

    private JsonObject sendProductMail(ApiRequest request) {
        String email = request.string("email", "");
        if (!email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
            return fail("邮箱地址格式不正确");
        }
        if (product(request) == null) {
            return fail("产品不存在");
        }
        store.insert(PRODUCT_MAIL, copy(request, new JsonObject(), "productId", "productTypeId", "email"));
        return ok(null);
    }

    private JsonObject downloadLogSave(ApiRequest request) {
        if (product(request) == null) {
            return fail("产品不存在");
        }
        store.insert(DOWNLOAD_LOG, copy(request, new JsonObject(), "userId", "productId", "type"));
        return ok(null);
    }

    private JsonObject appointmentSave(ApiRequest request) {
        if (request.integer("userId", 0) <= 0) {
            return fail("请先登录");
        }
        if (product(request) == null) {
            return fail("产品不存在");
        }
        if (!request.has("amount")) {
            return fail("预约金额不能为空");
        }
        JsonObject row = copy(request, new JsonObject(), "userId", "productId", "productTypeId", "realName",
                "mobile", "amount", "qiXian", "appointmentPayTime");
        row.addProperty("appStatus", 1);
        store.insert(APPOINTMENT, row);
        return ok(null);
    }

    /** ApplyContractResponse: the new application's id in contractId. */
    private JsonObject contractApplySave(ApiRequest request) {
        if (request.integer("userId", 0) <= 0) {
            return fail("请先登录");
        }
        if (product(request) == null) {
            return fail("产品不存在");
        }
        if (!request.has("receiver") || !request.has("phone") || !request.has("address")) {
            return fail("收货地址不完整");
        }
        JsonObject row = store.insert(CONTRACT_APPLY, copy(request, new JsonObject(), "userId", "adminId",
                "productId", "orderId", "userAddressID", "province", "provinceName", "city", "cityName", "area",
                "areaName", "address", "receiver", "phone"));
        JsonObject reply = ok(null);
        reply.addProperty("contractId", row.get("id").getAsInt());
        return reply;
    }
}
