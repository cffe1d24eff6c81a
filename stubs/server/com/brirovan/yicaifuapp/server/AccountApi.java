/*
 * The backend stand-in: the account area's endpoints (login, register, password changes, the "me"
 * tab's profile, grade, sign-in, order counts and commission, the links' coupons), the points mall
 * (goods, exchanges) and the coin and experience records, computed from the rows of
 * seed/account.json. The mall's banners are rows of SiteApi's Banner table (type 14), the
 * messages rows of HomeApi's Message table (its unread counts are HomeApi's).
 */
package com.brirovan.yicaifuapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AccountApi extends Api {

    /** The users: login (mobile, password as its lower-case hex MD5), profile, coins (score), exp, level. */
    static final String USER = "User";
    /** Commission earned: userId, amount (yuan), withdrawn. */
    static final String COMMISSION = "Commission";
    /** Daily sign-ins: userId, date (yyyy-MM-dd); HomeApi reads the same table. */
    static final String SIGN_IN = "SignIn";
    /**
     * Coupons on offer: target (register, user, gift), the fields of the coupon a user gets
     * (TransactionApi's Coupon) and, for register, the award picture shown to the new user.
     */
    static final String COUPON_OFFER = "CouponOffer";
    /** The mall's goods types (name, in sort order), its goods (type is the type's name), and whether it is closed. */
    static final String GOODS_TYPE = "GoodsType";
    static final String GOODS = "Goods";
    static final String MALL = "Mall";
    /** The exchanges: userId, goodsId, title, point (coins paid), name, address, mobile, date. */
    static final String MALL_ORDER = "MallOrder";
    /** Coin and experience records: userId, type ("score" or "exp"), remark, score or exp ("+10"), inDate. */
    static final String SCORE_RECORD = "ScoreRecord";
    /** The goods type whose goods cost 1 coin each, once per user. */
    static final String ANNIVERSARY = "三周年壕礼";

    public AccountApi(DataStore store) {
        super(store);
    }

    @Override
    public void register(Router router) {
        router.add("/api/User/Login", this::login);
        router.add("/api/User/GetUserBaseInfoDetail", this::baseInfo);
        router.add("/api/User/UserGradeGet", this::grade);
        router.add("/api/User/TodayIsSign", this::todayIsSign);
        router.add("/api/Trade/BrokeragePreviewGet", this::commission);
        router.add("/api/Stat/OrderStatusOverviewGet", this::orderStatusOverview);
        router.add("/api/User/UserRegister", this::register);
        router.add("/api/User/ResetPassword", request -> changePassword(request, 3, "password"));
        router.add("/api/User/ModifyPassword", request -> changePassword(request, 2, "password"));
        router.add("/api/User/UpdateUserBaseInfo", this::updateBaseInfo);
        router.add("/api/Activity/GetCouponList", request -> ok(array(store.where(COUPON_OFFER, "target", request.string("target", "")))));
        router.add("/api/User/GetCoupon", this::getCoupon);
        router.add("/api/User/GetActivityAwards", this::activityAwards);
        router.add("/api/site/goodsTypeGetList", this::goodsTypes);
        router.add("/api/Site/GoodsGetList", this::goods);
        router.add("/api/Site/GoodsInfoGet", this::goodsInfo);
        router.add("/api/Site/checkUserScoreGood", this::checkExchange);
        router.add("/api/Site/MallOrderSaveInfo", this::exchange);
        router.add("/api/User/UserGetScoreList", this::scoreList);
    }

    /** UserInfoResponse: the user whose mobile is userName, when password is that user's. */
    private JsonObject login(ApiRequest request) {
        JsonObject user = store.find(USER, "mobile", request.string("userName", ""));
        if (user == null || !user.get("password").getAsString().equalsIgnoreCase(request.string("password", ""))) {
            return fail("账号或密码错误");
        }
        return ok(pick(user, new JsonObject(), "id", "mobile", "adminId", "name", "isAuth", "email", "isPartner", "accid"));
    }

    /** BaseInfoResponse: {userInfo} of the signed-in user (the request's userId). */
    private JsonObject baseInfo(ApiRequest request) {
        JsonObject user = user(request);
        if (user == null) {
            return fail("用户不存在");
        }
        JsonObject info = pick(user, new JsonObject(), "id", "realName", "isAuth", "email", "sex", "address", "company",
                "idCard", "qq", "photo");
        info.add("tel", user.get("mobile"));
        JsonObject data = new JsonObject();
        data.add("userInfo", info);
        return ok(data);
    }

    /** UserGradeGetResponse: the user's coins (score), experience, level and recommend code. */
    private JsonObject grade(ApiRequest request) {
        JsonObject user = user(request);
        if (user == null) {
            return fail("用户不存在");
        }
        return ok(pick(user, new JsonObject(), "score", "exp", "level", "recommendCode", "shareUrl"));
    }

    /** Whether the user has signed in today. */
    private JsonObject todayIsSign(ApiRequest request) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        boolean signed = false;
        for (JsonObject row : store.where(SIGN_IN, "userId", request.integer("userId", 0))) {
            signed |= today.equals(row.get("date").getAsString());
        }
        return ok(new JsonPrimitive(signed));
    }

    /** CommissionInfoResponse: all the user's commission, and what of it is not withdrawn yet. */
    private JsonObject commission(ApiRequest request) {
        long total = 0;
        long enabled = 0;
        for (JsonObject row : store.where(COMMISSION, "userId", request.integer("userId", 0))) {
            long amount = row.get("amount").getAsLong();
            total += amount;
            if (!row.get("withdrawn").getAsBoolean()) {
                enabled += amount;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalAmount", total);
        data.addProperty("enabledAmount", enabled);
        return ok(data);
    }

    /** OrderStatusOverGetResponse: how many of the user's orders are in each status (appStatus 1 to 5, 7). */
    private JsonObject orderStatusOverview(ApiRequest request) {
        String[] counts = {null, "appointmentingCount", "waitOrderCount", "waitAuditCount", "orderSuccessCount",
                "waitBrokerageCount", null, "rejectCount"};
        JsonObject reply = ok(null);
        for (String count : counts) {
            if (count != null) {
                reply.addProperty(count, 0);
            }
        }
        for (JsonObject order : store.where(TransactionApi.ORDER, "userId", request.integer("userId", 0))) {
            int status = order.get("appStatus").getAsInt();
            if (status > 0 && status < counts.length && counts[status] != null) {
                reply.addProperty(counts[status], reply.get(counts[status]).getAsInt() + 1);
            }
        }
        return reply;
    }

    private boolean codeMatches(String mobile, int smsType, String code) {
        return CommonApi.codeMatches(store, mobile, String.valueOf(smsType), code);
    }

    /**
     * UserRegisterResponse: a new user of the mobile, when the register code (smsType 1) matches;
     * data is the new id. The user gets the register coupons; awardImgUrl is their award picture.
     */
    private JsonObject register(ApiRequest request) {
        String mobile = request.string("mobile", "");
        if (store.find(USER, "mobile", mobile) != null) {
            return fail("该手机号已注册");
        } else if (!codeMatches(mobile, 1, request.string("code", ""))) {
            return fail("验证码错误");
        }
        JsonObject user = new JsonObject();
        user.addProperty("mobile", mobile);
        user.addProperty("password", request.string("passWord", ""));
        user.addProperty("name", mobile.substring(mobile.length() - 4) + "会员");
        user.addProperty("realName", "");
        user.addProperty("isAuth", false);
        user.addProperty("sex", -1);
        user.addProperty("score", 0);
        user.addProperty("exp", 0);
        user.addProperty("level", 1);
        user.addProperty("inviteCode", request.string("inviteCode", ""));
        store.insert(USER, user);
        store.delete(CommonApi.SECURITY_CODE, "mobile", mobile);
        String awardImgUrl = "";
        for (JsonObject offer : store.where(COUPON_OFFER, "target", "register")) {
            giveCoupon(user.get("id").getAsInt(), offer);
            awardImgUrl = awardImgUrl.isEmpty() && offer.has("awardImg") ? offer.get("awardImg").getAsString() : awardImgUrl;
        }
        JsonObject reply = ok(user.get("id"));
        reply.addProperty("awardImgUrl", awardImgUrl);
        return reply;
    }

    /**
     * A password change with the code sent for it: the user of the mobile (the caller, when logged
     * in) gets the new password (its MD5) in the field.
     */
    private JsonObject changePassword(ApiRequest request, int smsType, String field) {
        String mobile = request.string("mobile", "");
        JsonObject user = store.find(USER, "mobile", mobile);
        if (user == null || user(request) != null && user(request) != user) {
            return fail("该手机号未注册");
        } else if (!codeMatches(mobile, smsType, request.string("securityCode", ""))) {
            return fail("验证码错误");
        }
        user.addProperty(field, request.string("newPassword", ""));
        store.delete(CommonApi.SECURITY_CODE, "mobile", mobile);
        return ok(null);
    }

    /** Saves the profile fields the request sends (idcard as idCard). */
    private JsonObject updateBaseInfo(ApiRequest request) {
        JsonObject user = user(request);
        if (user == null) {
            return fail("用户不存在");
        }
        copy(request, user, "realName", "sex", "email", "company", "qq", "address", "photo");
        if (request.fields().has("idcard")) {
            user.add("idCard", request.fields().get("idcard"));
        }
        if (request.fields().has("realName")) {
            user.add("name", request.fields().get("realName"));
        }
        return ok(null);
    }

    /** A link's coupon (the CouponOffer of couponId) for the user, once. */
    private JsonObject getCoupon(ApiRequest request) {
        JsonObject offer = store.find(COUPON_OFFER, "id", request.integer("couponId", 0));
        if (user(request) == null || offer == null) {
            return fail("该优惠券不存在");
        }
        return giveCoupon(request.integer("userId", 0), offer) ? ok(null) : fail("您已经领取过该优惠券");
    }

    /** The gift link's coupons (target gift) the user does not hold yet. */
    private JsonObject activityAwards(ApiRequest request) {
        boolean given = false;
        for (JsonObject offer : store.where(COUPON_OFFER, "target", "gift")) {
            given |= user(request) != null && giveCoupon(request.integer("userId", 0), offer);
        }
        return given ? ok(null) : fail("您已经领取过该礼包");
    }

    /** Adds the offer's coupon to the user's (TransactionApi's Coupon), unless the user has it. */
    private boolean giveCoupon(int userId, JsonObject offer) {
        for (JsonObject coupon : store.where(TransactionApi.COUPON, "userId", userId)) {
            if (coupon.has("offerId") && coupon.get("offerId").getAsInt() == offer.get("id").getAsInt()) {
                return false;
            }
        }
        JsonObject coupon = offer.deepCopy();
        coupon.remove("id");
        coupon.remove("target");
        coupon.remove("awardImg");
        coupon.addProperty("offerId", offer.get("id").getAsInt());
        coupon.addProperty("userId", userId);
        coupon.addProperty("orderId", 0);
        coupon.addProperty("isExpired", false);
        coupon.addProperty("hasUsed", false);
        store.insert(TransactionApi.COUPON, coupon);
        return true;
    }

    /** GoldTypeInfo: each goods type's name with how many goods it has; isClosed when the mall is. */
    private JsonObject goodsTypes(ApiRequest request) {
        JsonArray types = new JsonArray();
        for (JsonObject type : store.table(GOODS_TYPE)) {
            JsonObject item = new JsonObject();
            item.add("name", type.get("name"));
            item.addProperty("count", store.where(GOODS, "type", type.get("name").getAsString()).size());
            types.add(item);
        }
        JsonObject reply = ok(types);
        List<JsonObject> mall = store.table(MALL);
        reply.addProperty("isClosed", !mall.isEmpty() && mall.get(0).get("isClosed").getAsBoolean());
        return reply;
    }

    /** MarketListInfo: one page of the goods of the requested type. */
    private JsonObject goods(ApiRequest request) {
        return page(filter(store.table(GOODS), request, "type"), request);
    }

    /** MarketDetailInfo: the good (goodsid) with its type, stock, status and description. */
    private JsonObject goodsInfo(ApiRequest request) {
        JsonObject good = store.find(GOODS, "id", request.integer("goodsid", 0));
        return good == null ? fail("商品不存在") : ok(good);
    }

    /** CheckExchangeInfo: whether the user may still exchange the good (anniversary goods once each). */
    private JsonObject checkExchange(ApiRequest request) {
        return exchanged(request.integer("userId", 0), request.integer("goodsid", 0))
                ? fail("此活动单个用户仅限成功兑换一次") : ok(null);
    }

    private boolean exchanged(int userId, int goodsId) {
        for (JsonObject order : store.where(MALL_ORDER, "userId", userId)) {
            if (order.get("goodsId").getAsInt() == goodsId) {
                return true;
            }
        }
        return false;
    }

    /**
     * An exchange of one good (goodsId) for the user: its coins (1 for an anniversary good) come
     * off the user's score, one comes off the stock, and the order and a coin record are kept.
     */
    private JsonObject exchange(ApiRequest request) {
        synchronized (store) {
            JsonObject user = user(request);
            JsonObject good = store.find(GOODS, "id", request.integer("goodsId", 0));
            if (user == null || good == null) {
                return fail(user == null ? "用户不存在" : "商品不存在");
            }
            boolean anniversary = ANNIVERSARY.equals(good.get("type").getAsString());
            int cost = anniversary ? 1 : good.get("point").getAsInt();
            String error = good.get("count").getAsInt() <= 0 ? "商品已兑完"
                    : !"active".equals(good.get("activityStatus").getAsString()) ? "兑换未开始"
                    : user.get("score").getAsInt() < cost ? "金币不足"
                    : anniversary && exchanged(user.get("id").getAsInt(), good.get("id").getAsInt()) ? "此活动单个用户仅限成功兑换一次"
                    : !request.has("mobile") ? "手机号不能为空" : null;
            if (error != null) {
                return fail(error);
            }
            user.addProperty("score", user.get("score").getAsInt() - cost);
            good.addProperty("count", good.get("count").getAsInt() - 1);
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
            JsonObject order = copy(request, new JsonObject(), "name", "address", "mobile");
            order.add("userId", user.get("id"));
            order.add("goodsId", good.get("id"));
            order.add("title", good.get("title"));
            order.addProperty("point", cost);
            order.addProperty("date", now);
            store.insert(MALL_ORDER, order);
            JsonObject record = new JsonObject();
            record.add("userId", user.get("id"));
            record.addProperty("type", "score");
            record.addProperty("remark", "兑换" + good.get("title").getAsString());
            record.addProperty("score", "-" + cost);
            record.addProperty("inDate", now);
            store.insert(SCORE_RECORD, record);
            return ok(null);
        }
    }

    /** PointsRecordInfo: the user's records of the requested type ("score" or "exp"), the newest first. */
    private JsonObject scoreList(ApiRequest request) {
        List<JsonObject> records = filter(store.where(SCORE_RECORD, "userId", request.integer("userId", 0)), request, "type");
        records.sort((a, b) -> b.get("inDate").getAsString().compareTo(a.get("inDate").getAsString()));
        return ok(array(records));
    }

    private JsonObject user(ApiRequest request) {
        return store.find(USER, "id", request.integer("userId", 0));
    }

    /** The named fields of one row copied into another. */
    private static JsonObject pick(JsonObject from, JsonObject to, String... fields) {
        for (String field : fields) {
            if (from.has(field)) {
                to.add(field, from.get(field));
            }
        }
        return to;
    }
}
