/*
 * The backend stand-in: the endpoints the start, the main screen and the home tab call, computed
 * from the rows of seed/home.json; the home products are ProductApi's recommended ones, the home
 * banners SiteApi's of types 4 (splash) and 13; the daily sign-in credits AccountApi's users and
 * coin and experience records.
 */
package com.brirovan.yicaifuapp.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class HomeApi extends Api {

    static final String PRODUCT = ProductApi.PRODUCT;
    static final String OPEN_USER_MAP = "OpenUserMap";
    static final String APP_ACTIVE_LOG = "AppActiveLog";
    static final String APP_ICON = "AppIcon";
    static final String APP_SWITCH = "AppSwitch";
    static final String APP_VERSION = "AppVersion";
    static final String DATA_INDEX_STAT = "DataIndexStat";
    static final String HOT_TOPIC = "HotTopic";
    static final String HOT_TOPIC_SHARE = "HotTopicShare";
    static final String NEWS = "News";
    static final String MESSAGE = "Message";
    static final String SIGN_IN = "SignIn";
    static final String SIGN_IN_EXP = "SignInExp";
    static final String IM_STATUS = "ImStatus";
    static final String USER = AccountApi.USER;
    static final String SCORE_RECORD = AccountApi.SCORE_RECORD;

    public HomeApi(DataStore store) {
        super(store);
    }

    @Override
    public void register(Router router) {
        router.add("/api/User/SaveOpenUserMap", this::saveOpenUserMap);
        router.add("/api/Site/getAppIcon", this::appIcon);
        router.add("/api/Common/AppActiveLogSave", this::appActiveLogSave);
        router.add("/api/Common/AppSwitch", this::appSwitch);
        router.add("/api/Common/CheckUpdate", this::checkUpdate);
        router.add("/api/Product/getAPPIndexList", this::appIndexList);
        router.add("/api/Common/DataIndexStat", request -> ok(first(DATA_INDEX_STAT)));
        router.add("/api/Site/GetHotTopicNews", this::hotTopicNews);
        router.add("/api/Site/GetNewsList", this::newsList);
        router.add("/api/Stat/UnreadMessageCountGet", this::unreadMessageCount);
        router.add("/api/User/GetTodayExp", this::todayExp);
        router.add("/api/im/getIMStatus", this::imStatus);
    }

    /** The push registration of a device: one row per openId, its user and device kept current. */
    private JsonElement saveOpenUserMap(ApiRequest request) {
        JsonObject row = store.find(OPEN_USER_MAP, "openId", request.string("openId", ""));
        if (row == null) {
            row = store.insert(OPEN_USER_MAP, new JsonObject());
        }
        copy(request, row, "userId", "type", "openId", "openName", "guid", "remark");
        return ok(null);
    }

    /** IconResponse: tabBar {size78x78, size78x78Hover} and category {size124x124}, each icon1..n. */
    private JsonElement appIcon(ApiRequest request) {
        JsonObject tabBar = new JsonObject();
        tabBar.add("size78x78", icons("size78x78"));
        tabBar.add("size78x78Hover", icons("size78x78Hover"));
        JsonObject category = new JsonObject();
        category.add("size124x124", icons("size124x124"));
        JsonObject reply = ok(null);
        reply.add("tabBar", tabBar);
        reply.add("category", category);
        return reply;
    }

    private JsonObject icons(String set) {
        JsonObject icons = new JsonObject();
        for (JsonObject row : store.where(APP_ICON, "set", set)) {
            icons.add("icon" + row.get("slot").getAsInt(), row.get("url"));
        }
        return icons;
    }

    private JsonElement appActiveLogSave(ApiRequest request) {
        store.insert(APP_ACTIVE_LOG, copy(request, new JsonObject(), "userId", "packageName", "imei", "mobileType",
                "mobileOS", "longitude", "latitude", "type"));
        return ok(null);
    }

    /** The switch the main screen reads at the top level: isNeedRemoveLocalData, appVersion. */
    private JsonElement appSwitch(ApiRequest request) {
        JsonObject reply = ok(null);
        for (Map.Entry<String, JsonElement> field : first(APP_SWITCH).entrySet()) {
            reply.add(field.getKey(), field.getValue());
        }
        return reply;
    }

    /** The newest version above the caller's versionCode, or a failure when the caller is current. */
    private JsonElement checkUpdate(ApiRequest request) {
        JsonObject newest = null;
        for (JsonObject version : store.table(APP_VERSION)) {
            if (version.get("version").getAsInt() > request.integer("versionCode", 0)
                    && (newest == null || version.get("version").getAsInt() > newest.get("version").getAsInt())) {
                newest = version;
            }
        }
        return newest == null ? fail("已是最新版本") : ok(newest);
    }

    /** The products on the app's home page (isRecommend), at most size of them. */
    private JsonElement appIndexList(ApiRequest request) {
        List<JsonObject> rows = store.where(PRODUCT, "isRecommend", true);
        return ok(array(rows.subList(0, Math.min(rows.size(), request.integer("size", rows.size())))));
    }

    private JsonElement hotTopicNews(ApiRequest request) {
        JsonObject reply = ok(array(store.table(HOT_TOPIC)));
        reply.add("shareImg", first(HOT_TOPIC_SHARE).get("shareImg"));
        return reply;
    }

    private JsonElement newsList(ApiRequest request) {
        return page(filter(store.table(NEWS), request, "newsTypeId"), request);
    }

    /** The user's unread messages counted by kind, at the top level: orderCount, productCount, infoCount. */
    private JsonElement unreadMessageCount(ApiRequest request) {
        JsonObject reply = ok(null);
        for (String kind : new String[]{"order", "product", "info"}) {
            int count = 0;
            for (JsonObject message : store.where(MESSAGE, "userId", request.string("userId", ""))) {
                if (DataStore.matches(message, "kind", kind) && DataStore.matches(message, "isRead", "false")) {
                    count++;
                }
            }
            reply.addProperty(kind + "Count", count);
        }
        return reply;
    }

    /**
     * The day's first visit signs the user in: a SignIn row of today is kept, its reward (the first
     * SignInExp row) added to the user's exp and coins with a "每日签到" record of each, and sent
     * with isLogined 0; later calls of the day answer isLogined 1.
     */
    private JsonElement todayExp(ApiRequest request) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        boolean signed = false;
        for (JsonObject signIn : store.where(SIGN_IN, "userId", request.string("userId", ""))) {
            signed |= today.equals(signIn.get("date").getAsString());
        }
        if (!signed) {
            JsonObject signIn = new JsonObject();
            signIn.addProperty("userId", request.integer("userId", 0));
            signIn.addProperty("date", today);
            store.insert(SIGN_IN, signIn);
            credit(request.integer("userId", 0), first(SIGN_IN_EXP));
        }
        JsonObject reply = ok(array(store.table(SIGN_IN_EXP)));
        reply.addProperty("isLogined", signed ? 1 : 0);
        return reply;
    }

    private void credit(int userId, JsonObject reward) {
        JsonObject user = store.find(USER, "id", userId);
        if (user == null) {
            return;
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        for (String type : new String[]{"exp", "score"}) {
            user.addProperty(type, user.get(type).getAsInt() + reward.get(type).getAsInt());
            JsonObject record = new JsonObject();
            record.addProperty("userId", userId);
            record.addProperty("type", type);
            record.addProperty("remark", "每日签到");
            record.addProperty(type, "+" + reward.get(type).getAsInt());
            record.addProperty("inDate", now);
            store.insert(SCORE_RECORD, record);
        }
    }

    /** IMCloseStatusInfo: the asking user's row (isClose); a user without one has the chat open. */
    private JsonElement imStatus(ApiRequest request) {
        JsonObject row = store.find(IM_STATUS, "userId", request.integer("userId", 0));
        return ok(row == null ? new JsonObject() : row);
    }

    private JsonObject first(String table) {
        List<JsonObject> rows = store.table(table);
        return rows.isEmpty() ? new JsonObject() : rows.get(0);
    }
}
