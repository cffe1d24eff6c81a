/*
 * The backend stand-in: the transaction area's endpoints (the user's orders, delivery addresses,
 * commission bank cards, coupons, withdrawal condition and fund log), computed from the rows of
 * seed/transaction.json and the request's fields; the user is the request's userId.
 */
package com.brirovan.yicaifuapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class TransactionApi extends Api {

    /** Orders and appointments, with the fields of the order detail (OrderInfoGetResponse.DataBean), userId, tab, canEdit, qiXian, backReason. */
    static final String ORDER = "Order";
    /** Delivery addresses (AddressInfo) with userId. */
    static final String ADDRESS = "UserAddress";
    /** Commission bank cards (BankListInfo) with userId and isDefault. */
    static final String BANK_CARD = "UserBankCard";
    /** Coupons (CouponsInfo) with userId; fullPrice is the least order amount (万) they serve. */
    static final String COUPON = "Coupon";
    /** Per user: the withdrawable amount, whether a withdraw password is set, the minimum and arrival time. */
    static final String WITHDRAWAL = "WithdrawalCondition";
    /** Commission received and withdrawn: userId, title, remark, amount, createTime. */
    static final String FUND_LOG = "FundLog";

    public TransactionApi(DataStore store) {
        super(store);
    }

    @Override
    public void register(Router router) {
        router.add("/api/Trade/UserOrderGetList", this::orderList);
        router.add("/api/Trade/UserOrderInfoGet", this::orderInfo);
        router.add("/api/User/UserAddressGetList", this::addressList);
        router.add("/api/User/BankCardGetList", request -> ok(array(mine(BANK_CARD, request))));
        router.add("/api/Activity/GetUserCouponList", request -> page(mine(COUPON, request), request));
        router.add("/api/Activity/getUserUnusedCouponListWithOrderId", this::unusedCoupons);
        router.add("/api/User/WithdrawalConditionGet", this::withdrawalCondition);
        router.add("/api/Trade/FundLogGetList", this::fundLog);
    }

    private List<JsonObject> mine(String table, ApiRequest request) {
        return store.where(table, "userId", request.integer("userId", 0));
    }

    /** OrderListItemInfo: one page of the user's orders, of the status sent as type (all when none), newest first. */
    private JsonObject orderList(ApiRequest request) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : mine(ORDER, request)) {
            if (!request.has("type") || order.get("appStatus").getAsInt() == request.integer("type", 0)) {
                rows.add(listItem(order));
            }
        }
        rows.sort((a, b) -> b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString()));
        return page(rows, request);
    }

    private static JsonObject listItem(JsonObject order) {
        JsonObject item = new JsonObject();
        for (String field : new String[]{"orderId", "productTypeId", "appStatus", "tab", "canEdit", "customerType", "createTime",
                "appointmentPayTime", "backReason", "qiXian"}) {
            if (order.has(field)) {
                item.add(field, order.get(field));
            }
        }
        item.add("productId", order.get("proId"));
        item.add("sTitle", order.get("proName"));
        item.add("customerName", order.get("customName"));
        item.add("customerIdCard", order.get("idCard"));
        item.addProperty("payPrice", Math.round(Float.parseFloat(order.get("price").getAsString())));
        if (order.has("notes")) {
            item.add("remark", order.get("notes"));
        }
        return item;
    }

    /** OrderInfoGetResponse (and UserOrderInfoGetResponse): the user's order of the id. */
    private JsonObject orderInfo(ApiRequest request) {
        for (JsonObject order : mine(ORDER, request)) {
            if (order.get("orderId").getAsInt() == request.integer("id", 0)) {
                return ok(order);
            }
        }
        return fail("订单不存在");
    }

    /** AddressListInfo: the user's addresses, the one bound to the order (orderid) first. */
    private JsonObject addressList(ApiRequest request) {
        List<JsonObject> rows = new ArrayList<>(mine(ADDRESS, request));
        int orderId = request.integer("orderid", 0);
        rows.sort((a, b) -> Boolean.compare(DataStore.matches(b, "orderid", String.valueOf(orderId)),
                DataStore.matches(a, "orderid", String.valueOf(orderId))));
        return ok(array(rows));
    }

    /**
     * CouponGetListResponse: the coupons the order of fullPrice (万) may use, the largest discount
     * first: unused and unexpired ones whose least amount it reaches, and the one it already holds.
     */
    private JsonObject unusedCoupons(ApiRequest request) {
        double amount;
        try {
            amount = Double.parseDouble(request.string("fullPrice", "0"));
        } catch (NumberFormatException e) {
            return fail("打款金额不正确");
        }
        int orderId = request.integer("orderid", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject coupon : mine(COUPON, request)) {
            boolean held = orderId > 0 && coupon.get("orderId").getAsInt() == orderId;
            boolean usable = !coupon.get("hasUsed").getAsBoolean() && !coupon.get("isExpired").getAsBoolean()
                    && coupon.get("fullPrice").getAsDouble() <= amount;
            if (held || usable) {
                rows.add(coupon);
            }
        }
        rows.sort((a, b) -> b.get("discountPrice").getAsInt() - a.get("discountPrice").getAsInt());
        return ok(array(rows));
    }

    /** WithdrawalConditionGetResponse: the user's condition, cards, and the default card (else the first). */
    private JsonObject withdrawalCondition(ApiRequest request) {
        JsonObject condition = store.find(WITHDRAWAL, "userId", request.integer("userId", 0));
        if (condition == null) {
            return fail("用户不存在");
        }
        JsonObject data = condition.deepCopy();
        JsonArray cards = new JsonArray();
        JsonObject chosen = null;
        for (JsonObject card : mine(BANK_CARD, request)) {
            JsonObject item = new JsonObject();
            for (String field : new String[]{"id", "bank", "cardNo", "bankIcon"}) {
                item.add(field, card.get(field));
            }
            cards.add(item);
            if (chosen == null || card.get("isDefault").getAsBoolean()) {
                chosen = item;
            }
        }
        data.add("bankCardList", cards);
        if (chosen != null) {
            data.add("bankCard", chosen);
        }
        return ok(data);
    }

    /** CashHistoryInfo: the user's fund log, newest first; a page when pageSize is sent, else all. */
    private JsonObject fundLog(ApiRequest request) {
        List<JsonObject> rows = new ArrayList<>(mine(FUND_LOG, request));
        rows.sort((a, b) -> b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString()));
        return request.has("pageSize") ? page(rows, request) : ok(array(rows));
    }
}
