/*
 * The backend stand-in: the transaction area's endpoints (the user's orders, delivery addresses,
 * commission bank cards, coupons, withdrawal condition and fund log), computed from the rows of
 * seed/transaction.json and the request's fields; the user is the request's userId.
 */
package com.brirovan.yicaifuapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
    /**
     * Per user: the withdrawable amount, the withdraw password (withdrawCode, its MD5; none until
     * set), the password tries left (allowErrorCount), the minimum and arrival time.
     */
    static final String WITHDRAWAL = "WithdrawalCondition";
    /** The withdrawals made: userId, amount, userBankId, ip, createTime, arrivalTime. */
    static final String WITHDRAWAL_LOG = "Withdrawal";
    /** The password tries a user has (allowErrorCount), again after a right one or a new password. */
    private static final int PASSWORD_TRIES = 5;
    /** The smsType of the codes a new bank card and a new withdraw password are confirmed with. */
    private static final String BANK_CARD_CODE = "9";
    private static final String WITHDRAW_CODE_CODE = "6";
    /** Commission received and withdrawn: userId, title, remark, amount, createTime. */
    static final String FUND_LOG = "FundLog";

    public TransactionApi(DataStore store) {
        super(store);
    }

    @Override
    public void register(Router router) {
        router.add("/api/Trade/UserOrderGetList", this::orderList);
        router.add("/api/Trade/UserOrderInfoGet", this::orderInfo);
        router.add("/api/Trade/UserOrderSave", this::orderSave);
        router.add("/api/User/AppointmentCancel", this::cancelAppointment);
        router.add("/api/User/UserAddressGetList", this::addressList);
        router.add("/api/User/BankCardGetList", request -> ok(array(mine(BANK_CARD, request))));
        router.add("/api/Activity/GetUserCouponList", request -> page(mine(COUPON, request), request));
        router.add("/api/Activity/getUserUnusedCouponListWithOrderId", this::unusedCoupons);
        router.add("/api/Activity/ActiveCoupon", this::activeCoupon);
        router.add("/api/User/WithdrawalConditionGet", this::withdrawalCondition);
        router.add("/api/Trade/FundLogGetList", this::fundLog);
        router.add("/api/User/Withdrawal", this::withdrawal);
        router.add("/api/User/ModifyWithdrawCode", this::modifyWithdrawCode);
        router.add("/api/User/BankCardSave", this::bankCardSave);
        router.add("/api/User/BankCardDelete", request -> removeMine(BANK_CARD, request, "银行卡不存在"));
        router.add("/api/User/UserAddressSave", this::addressSave);
        router.add("/api/User/UserAddressDelete", request -> removeMine(ADDRESS, request, "地址不存在"));
    }

    private JsonObject mineById(String table, ApiRequest request) {
        for (JsonObject row : mine(table, request)) {
            if (row.get("id").getAsInt() == request.integer("id", 0)) {
                return row;
            }
        }
        return null;
    }

    /** Deletes the user's row of the id; when it was the default, the first one left becomes it. */
    private JsonObject removeMine(String table, ApiRequest request, String missing) {
        JsonObject row = mineById(table, request);
        if (row == null) {
            return fail(missing);
        }
        store.table(table).remove(row);
        makeDefault(table, request, null);
        return ok(null);
    }

    /**
     * Makes the row the user's default (the others not), or, with none, keeps the default there is,
     * else makes the first row it.
     */
    private void makeDefault(String table, ApiRequest request, JsonObject row) {
        List<JsonObject> rows = mine(table, request);
        if (row == null) {
            for (JsonObject other : rows) {
                if (other.get("isDefault").getAsBoolean()) {
                    return;
                }
            }
            row = rows.isEmpty() ? null : rows.get(0);
        }
        for (JsonObject other : rows) {
            other.addProperty("isDefault", other == row);
        }
    }

    private String regionName(int id) {
        JsonObject region = store.find(CommonApi.PROVINCE_CITY, "id", id);
        return region != null ? region.get("name").getAsString() : "";
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * WithdrawalResponse: checks the withdraw password (a wrong one uses up a try), the card (one of
     * the user's) and the amount (the minimum to the withdrawable); then takes the amount off the
     * withdrawable, logs it in the fund log and answers the withdrawal's id and arrival time.
     */
    private JsonObject withdrawal(ApiRequest request) {
        JsonObject condition = store.find(WITHDRAWAL, "userId", request.integer("userId", 0));
        if (condition == null) {
            return fail("用户不存在");
        }
        if (!condition.has("withdrawCode")) {
            return fail("请先设置提现密码");
        }
        int tries = condition.get("allowErrorCount").getAsInt();
        if (tries <= 0) {
            return fail("提现密码错误次数过多，请稍后再试");
        }
        if (!condition.get("withdrawCode").getAsString().equalsIgnoreCase(request.string("withdrawCode", ""))) {
            condition.addProperty("allowErrorCount", tries - 1);
            return fail("提现密码错误，还可输入" + (tries - 1) + "次");
        }
        condition.addProperty("allowErrorCount", PASSWORD_TRIES);
        JsonObject card = null;
        for (JsonObject row : mine(BANK_CARD, request)) {
            if (row.get("id").getAsInt() == request.integer("userBankId", 0)) {
                card = row;
            }
        }
        if (card == null) {
            return fail("请选择提现银行卡");
        }
        int amount = request.integer("amount", 0);
        int enabled = condition.get("enabledAmount").getAsInt();
        if (amount < condition.get("minWithdrawAmount").getAsInt()) {
            return fail("最低取现金额不能小于" + condition.get("minWithdrawAmount").getAsInt());
        }
        if (amount > enabled) {
            return fail("金额大于可提现金额");
        }
        condition.addProperty("enabledAmount", enabled - amount);
        String cardNo = card.get("cardNo").getAsString();
        JsonObject log = new JsonObject();
        log.addProperty("userId", request.integer("userId", 0));
        log.addProperty("title", "佣金提现");
        log.addProperty("remark", "提现到" + card.get("bank").getAsString() + "(" + cardNo.substring(Math.max(0, cardNo.length() - 4)) + ")");
        log.addProperty("amount", -amount);
        log.addProperty("createTime", now());
        store.insert(FUND_LOG, log);
        JsonObject withdrawal = copy(request, new JsonObject(), "userId", "amount", "userBankId", "ip");
        withdrawal.addProperty("createTime", log.get("createTime").getAsString());
        withdrawal.add("arrivalTime", condition.get("arrivalTime"));
        store.insert(WITHDRAWAL_LOG, withdrawal);
        JsonObject data = new JsonObject();
        data.add("id", withdrawal.get("id"));
        data.add("arrivalTime", withdrawal.get("arrivalTime"));
        return ok(data);
    }

    /** ResetPasswordResponse: the new withdraw password (newPassword), once the code sent for it (smsType 6) is right. */
    private JsonObject modifyWithdrawCode(ApiRequest request) {
        JsonObject condition = store.find(WITHDRAWAL, "userId", request.integer("userId", 0));
        if (condition == null) {
            return fail("用户不存在");
        }
        if (!CommonApi.codeMatches(store, request.string("mobile", ""), WITHDRAW_CODE_CODE, request.string("securityCode", ""))) {
            return fail("验证码错误");
        }
        if (!request.has("newPassword")) {
            return fail("提现密码不能为空");
        }
        condition.addProperty("withdrawCode", request.string("newPassword", ""));
        condition.addProperty("allowErrorCount", PASSWORD_TRIES);
        return ok(null);
    }

    /**
     * BankCardSaveResponse: the user's card of the id (a new one for id 0), once the code sent to the
     * mobile for it (smsType 9) is right; a card number the user has on another card is refused. The
     * region's names come from its ids; the default card is the one saved so, or the first.
     */
    private JsonObject bankCardSave(ApiRequest request) {
        if (!CommonApi.codeMatches(store, request.string("mobile", ""), BANK_CARD_CODE, request.string("code", ""))) {
            return fail("验证码错误");
        }
        String cardNo = request.string("cardNo", "");
        if (!cardNo.matches("\\d{12,19}")) {
            return fail("银行卡号不正确");
        }
        JsonObject card = request.integer("id", 0) > 0 ? mineById(BANK_CARD, request) : new JsonObject();
        if (card == null) {
            return fail("银行卡不存在");
        }
        for (JsonObject other : mine(BANK_CARD, request)) {
            if (other != card && other.get("cardNo").getAsString().equals(cardNo)) {
                return fail("该银行卡已添加");
            }
        }
        copy(request, card, "userId", "bank", "subbranch", "name", "cardNo", "province", "city");
        card.addProperty("provinceName", regionName(request.integer("province", 0)));
        card.addProperty("cityName", regionName(request.integer("city", 0)));
        if (!card.has("id")) {
            card.addProperty("bankIcon", "");
            card.addProperty("isDefault", false);
            store.insert(BANK_CARD, card);
        }
        makeDefault(BANK_CARD, request, request.bool("isDefault") ? card : null);
        return ok(null);
    }

    /**
     * A BaseResponse: the user's address of the id (a new one for id 0), its region's names from the
     * ids; the default address is the one saved so, or the first.
     */
    private JsonObject addressSave(ApiRequest request) {
        JsonObject address = request.integer("id", 0) > 0 ? mineById(ADDRESS, request) : new JsonObject();
        if (address == null) {
            return fail("地址不存在");
        }
        if (!request.string("mobile", "").matches("1\\d{10}")) {
            return fail("手机号格式不正确");
        }
        copy(request, address, "userId", "name", "mobile", "province", "city", "area", "address", "postcode");
        address.addProperty("provinceName", regionName(request.integer("province", 0)));
        address.addProperty("cityName", regionName(request.integer("city", 0)));
        address.addProperty("areaName", regionName(request.integer("area", 0)));
        if (!address.has("id")) {
            address.addProperty("isDefault", false);
            store.insert(ADDRESS, address);
        }
        makeDefault(ADDRESS, request, request.bool("isDefault") ? address : null);
        return ok(null);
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

    /** The user's order of the id, or null. */
    static JsonObject order(DataStore store, ApiRequest request, int id) {
        for (JsonObject order : store.where(ORDER, "userId", request.integer("userId", 0))) {
            if (order.get("orderId").getAsInt() == id) {
                return order;
            }
        }
        return null;
    }

    /** Moves the order to a status of OrderSelectFragment's list (1 预约中 ... 7 失败订单), with its tab. */
    static void setStatus(JsonObject order, int status, String name, String desc) {
        order.addProperty("appStatus", status);
        order.addProperty("tab", new int[]{0, 1, 2, 2, 3, 4, 4, 0}[status]);
        order.addProperty("canEdit", status == 1 || status == 3);
        order.addProperty("statusName", name);
        order.addProperty("statusDesc", desc);
        order.addProperty("lastChangeTime", now());
    }

    /** OrderInfoGetResponse (and UserOrderInfoGetResponse): the user's order of the id. */
    private JsonObject orderInfo(ApiRequest request) {
        JsonObject order = order(store, request, request.integer("id", 0));
        return order != null ? ok(order) : fail("订单不存在");
    }

    /**
     * The order's documents (RequestJsonBuilder.buildOrderSubmit) for an order waiting for them or
     * under review: the order takes the sent fields and goes to review (待审核); the coupon it held
     * before is given back and the one sent is used.
     */
    private JsonObject orderSave(ApiRequest request) {
        JsonObject order = order(store, request, request.integer("orderId", 0));
        if (order == null) {
            return fail("订单不存在");
        }
        int status = order.get("appStatus").getAsInt();
        if (status != 2 && status != 3) {
            return fail("该订单不能报单");
        }
        int price = request.integer("price", 0);
        JsonElement files = request.fields().get("filesList");
        if (price <= 0) {
            return fail("打款金额不能为空");
        }
        if (files == null || !files.isJsonObject() || !files.getAsJsonObject().has("orderPay")
                || files.getAsJsonObject().getAsJsonArray("orderPay").size() == 0) {
            return fail("请上传打款凭条");
        }
        if (!request.has("orderAddress") || !request.has("bankcard")) {
            return fail("请选择收货地址和结佣账户");
        }
        copy(request, order, "customerType", "customName", "idCard", "notes", "orderDate", "filesList", "videos",
                "orderAddress", "bankcard", "customerBankCardNo", "customerBankName", "customerBankProvinceId",
                "customerBankProvinceName", "customerBankCityId", "customerBankCityName", "customerBankBranchDetailId",
                "customerBankBranchName", "ip", "city");
        order.addProperty("price", String.valueOf(price));
        order.addProperty("priceStr", String.valueOf(price));
        order.remove("coupon");
        for (JsonObject coupon : mine(COUPON, request)) {
            if (coupon.get("orderId").getAsInt() == order.get("orderId").getAsInt()) {
                coupon.addProperty("orderId", 0);
                coupon.addProperty("hasUsed", false);
            }
            if (coupon.get("id").getAsInt() == request.integer("couponId", 0)) {
                coupon.addProperty("orderId", order.get("orderId").getAsInt());
                coupon.addProperty("hasUsed", true);
                order.add("coupon", coupon);
            }
        }
        setStatus(order, 3, "待审核", "报单资料审核中");
        return ok(null);
    }

    /** CancelAppointmentResponse: an order not yet submitted (预约中 or 待报单) fails as cancelled. */
    private JsonObject cancelAppointment(ApiRequest request) {
        JsonObject order = order(store, request, request.integer("id", 0));
        if (order == null) {
            return fail("订单不存在");
        }
        if (order.get("appStatus").getAsInt() > 2) {
            return fail("该订单不能取消预约");
        }
        setStatus(order, 7, "失败订单", "预约已取消");
        order.addProperty("backReason", "预约已取消");
        return ok(null);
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

    /** CouponSetActivityResponse: the coupon of the code, if no user holds it yet, becomes the user's. */
    private JsonObject activeCoupon(ApiRequest request) {
        JsonObject coupon = store.find(COUPON, "code", request.string("code", "").trim());
        if (coupon == null) {
            return fail("优惠券兑换码不存在");
        }
        if (coupon.get("userId").getAsInt() != 0) {
            return fail("该兑换码已被兑换");
        }
        coupon.addProperty("userId", request.integer("userId", 0));
        return ok(null);
    }

    /** WithdrawalConditionGetResponse: the user's condition, cards, and the default card (else the first). */
    private JsonObject withdrawalCondition(ApiRequest request) {
        JsonObject condition = store.find(WITHDRAWAL, "userId", request.integer("userId", 0));
        if (condition == null) {
            return fail("用户不存在");
        }
        JsonObject data = condition.deepCopy();
        data.remove("withdrawCode");
        data.addProperty("hasWithdrawCode", condition.has("withdrawCode"));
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
