/*
 * The backend stand-in: the feature modules' endpoints (bank names and branches, a user's
 * customers, their holdings, the calendar), computed from the rows of seed/modules.json.
 */
package com.brirovan.yicaifuapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ModulesApi extends Api {

    static final String BANK = "Bank";
    static final String BANK_BRANCH = "BankBranch";
    static final String CUSTOMER = "UserCustomer";
    static final String HOLDING = "UserExistenceProduct";
    static final String HOLIDAY = "Holiday";

    private static final String[] CUSTOMER_FIELDS = {"userId", "type", "name", "idCard", "birthday"};
    private static final String[] IMAGE_FIELDS = {"idCardImg", "bankCardImg", "legalPersonImg"};
    private static final String[] TYPE_NAMES = {"个人", "机构"};

    public ModulesApi(DataStore store) {
        super(store);
    }

    @Override
    public void register(Router router) {
        router.add("/bank/name", request -> ok(names(store.table(BANK))));
        router.add("/bank/branch", this::bankBranch);
        router.add("/api/User/getUserCustomerList", this::customerList);
        router.add("/api/User/getUserCustomer", this::customer);
        router.add("/api/User/saveUserCustomer", this::saveCustomer);
        router.add("/api/User/updateUserCustomer", this::updateCustomer);
        router.add("/api/User/deleteUserCustomer", this::deleteCustomers);
        router.add("/api/Trade/UserExistenceProductGetList", this::holdings);
        router.add("/api/Trade/ExistenceFullInfoGet", this::holdingDetail);
        router.add("/api/Trade/GetCalendarEvent", this::calendarEvents);
    }

    private static JsonArray names(List<JsonObject> rows) {
        JsonArray names = new JsonArray();
        for (JsonObject row : rows) {
            names.add(row.get("name"));
        }
        return names;
    }

    /** BankBranchResponse: the branches of the bank in the province and city, whose name holds the typed text. */
    private JsonObject bankBranch(ApiRequest request) {
        List<JsonObject> rows = new ArrayList<>();
        String typed = request.string("branchName", "");
        for (JsonObject row : filter(store.table(BANK_BRANCH), request, "bank", "province", "city")) {
            if (row.get("branchName").getAsString().contains(typed)) {
                rows.add(row);
            }
        }
        return page(rows, request);
    }

    /** ListItemInfo: one page of the user's customers (of one type when it is sent), in data.list, each with its type's name. */
    private JsonObject customerList(ApiRequest request) {
        List<JsonObject> rows = filter(store.table(CUSTOMER), request, "userId", "type");
        for (JsonObject row : rows) {
            row.addProperty("typeName", TYPE_NAMES[row.get("type").getAsInt() == 1 ? 1 : 0]);
        }
        JsonObject paged = page(rows, request);
        JsonObject data = new JsonObject();
        data.add("list", paged.remove("data"));
        paged.add("data", data);
        return paged;
    }

    /** CustomerInfoResponse: one customer. */
    private JsonObject customer(ApiRequest request) {
        JsonObject row = store.find(CUSTOMER, "id", request.integer("id", 0));
        return row == null ? fail("客户不存在") : ok(row);
    }

    private JsonObject saveCustomer(ApiRequest request) {
        if (!request.has("name") || !request.has("idCard")) {
            return fail("客户信息不完整");
        }
        JsonObject row = customerFields(request, new JsonObject());
        row.addProperty("existenceTotalAmount", "0");
        row.addProperty("isAllowEdit", true);
        return ok(store.insert(CUSTOMER, row));
    }

    private JsonObject updateCustomer(ApiRequest request) {
        JsonObject row = store.find(CUSTOMER, "id", request.integer("id", 0));
        if (row == null || !row.get("isAllowEdit").getAsBoolean()) {
            return fail(row == null ? "客户不存在" : "该客户不能修改");
        }
        return ok(customerFields(request, row));
    }

    /** The sent fields, the image lists (sent as arrays or as JSON text) and the type's name. */
    private static JsonObject customerFields(ApiRequest request, JsonObject row) {
        copy(request, row, CUSTOMER_FIELDS);
        for (String field : IMAGE_FIELDS) {
            JsonElement images = request.fields().get(field);
            if (images != null && images.isJsonPrimitive()) {
                images = new JsonParser().parse(images.getAsString());
            }
            if (images != null) {
                row.add(field, images);
            }
        }
        row.addProperty("typeName", TYPE_NAMES[row.get("type").getAsInt() == 1 ? 1 : 0]);
        return row;
    }

    /** Deletes the user's customers whose ids are listed ("4,9"). */
    private JsonObject deleteCustomers(ApiRequest request) {
        int deleted = 0;
        for (String id : request.string("id", "").split(",")) {
            JsonObject row = store.find(CUSTOMER, "id", id.trim());
            if (row != null && row.get("userId").getAsString().equals(request.string("userId", ""))) {
                deleted += store.delete(CUSTOMER, "id", id.trim());
            }
        }
        return deleted == 0 ? fail("没有可删除的客户") : ok(null);
    }

    /** HoldProductBaseResponse: one page of the user's holdings of a status, of one customer when it is sent. */
    private JsonObject holdings(ApiRequest request) {
        return page(filter(store.table(HOLDING), request, "userId", "status", "userCustomerContactId"), request);
    }

    /** HoldProductDetail: the holding of the order, with its repayments. */
    private JsonObject holdingDetail(ApiRequest request) {
        JsonObject row = store.find(HOLDING, "orderId", request.integer("orderId", 0));
        if (row == null || !row.get("userId").getAsString().equals(request.string("userId", ""))) {
            return fail("订单不存在");
        }
        return ok(row);
    }

    /**
     * CalendarInfoResponse: for each day of the month ("2024-3") that has events, the birthdays of
     * the user's customers, the repayments of the user's holdings and the holidays.
     */
    private JsonObject calendarEvents(ApiRequest request) {
        String[] yearMonth = request.string("year_month", "").split("-");
        if (yearMonth.length != 2) {
            return fail("year_month");
        }
        String month = yearMonth[0] + "-" + pad(yearMonth[1]);
        Map<String, JsonObject> days = new TreeMap<>();
        for (JsonObject customer : store.where(CUSTOMER, "userId", request.string("userId", ""))) {
            String birthday = customer.has("birthday") ? customer.get("birthday").getAsString() : "";
            if (birthday.length() >= 10 && birthday.substring(5, 7).equals(month.substring(5))) {
                JsonObject event = new JsonObject();
                event.add("name", customer.get("name"));
                event.add("userCustomerContactId", customer.get("id"));
                event.addProperty("birthday", birthday.substring(0, 10));
                events(days, month + birthday.substring(7, 10), "birthdays").add(event);
            }
        }
        for (JsonObject holding : store.where(HOLDING, "userId", request.string("userId", ""))) {
            for (JsonElement repay : holding.getAsJsonArray("repayList")) {
                String payTime = repay.getAsJsonObject().get("payTime").getAsString();
                if (payTime.startsWith(month)) {
                    JsonObject event = new JsonObject();
                    event.add("orderId", holding.get("orderId"));
                    event.add("productName", holding.get("productName"));
                    event.add("name", holding.get("customerName"));
                    event.add("payTypeName", repay.getAsJsonObject().get("title"));
                    events(days, payTime.substring(0, 10), "repayments").add(event);
                }
            }
        }
        for (JsonObject holiday : store.table(HOLIDAY)) {
            String monthDay = holiday.get("monthDay").getAsString();
            if (monthDay.startsWith(month.substring(5))) {
                JsonObject event = new JsonObject();
                event.add("name", holiday.get("name"));
                event.addProperty("date", yearMonth[0] + "-" + monthDay);
                events(days, yearMonth[0] + "-" + monthDay, "holidays").add(event);
            }
        }
        JsonArray data = new JsonArray();
        for (JsonObject day : days.values()) {
            data.add(day);
        }
        return ok(data);
    }

    private static JsonArray events(Map<String, JsonObject> days, String date, String kind) {
        JsonObject day = days.get(date);
        if (day == null) {
            day = new JsonObject();
            day.addProperty("date", date);
            days.put(date, day);
        }
        if (!day.has(kind)) {
            day.add(kind, new JsonArray());
        }
        return day.getAsJsonArray(kind);
    }

    private static String pad(String number) {
        return number.length() < 2 ? "0" + number : number;
    }
}
