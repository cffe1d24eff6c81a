/*
 * The backend stand-in: the endpoints of the app's shared parts (ProductRequests: the product
 * e-mail, the download log, the appointment and the contract application), computed from the rows
 * of seed/appshared.json; an appointment is an order of TransactionApi's.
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

    /**
     * A new appointment (buildAppointmentJson) is a new order of the product, 预约中; one with an id
     * (buildPaymentRecord, from the order list) changes the user's appointment of that id.
     */
    private JsonObject appointmentSave(ApiRequest request) {
        if (request.integer("userId", 0) <= 0) {
            return fail("请先登录");
        }
        if (!request.has("amount")) {
            return fail("预约金额不能为空");
        }
        JsonObject order;
        if (request.integer("id", 0) > 0) {
            order = TransactionApi.order(store, request, request.integer("id", 0));
            if (order == null || order.get("appStatus").getAsInt() != 1) {
                return fail("该预约不能修改");
            }
            copy(request, order, "customerType");
            order.add("idCard", request.fields().get("cardNo"));
        } else {
            JsonObject product = product(request);
            if (product == null) {
                return fail("产品不存在");
            }
            order = store.insert(TransactionApi.ORDER, copy(request, new JsonObject(), "userId"));
            order.add("orderId", order.get("id"));
            order.add("proId", product.get("id"));
            order.add("proName", product.get("name"));
            order.add("productTypeId", product.get("productTypeId"));
            order.add("qiXian", product.get("qiXian"));
            order.addProperty("createTime", TransactionApi.now());
            order.addProperty("customerType", 0);
            order.add("filesList", new JsonObject());
        }
        order.add("customName", request.fields().get("realName"));
        order.add("price", request.fields().get("amount"));
        order.addProperty("appointmentPayTime", request.string("appointmentPayTime", "") + " 00:00:00");
        TransactionApi.setStatus(order, 1, "预约中", "预约已提交，请签署合同");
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
