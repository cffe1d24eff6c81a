/*
 * The backend stand-in: the base of each area's handler class (CommonApi, ...), with the helpers
 * its endpoints share: the reply envelope BaseResponse reads, filtering, paging and copying fields.
 */
package com.brirovan.yicaifuapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public abstract class Api {

    protected final DataStore store;

    protected Api(DataStore store) {
        this.store = store;
    }

    /** Adds the area's paths to the router. */
    public abstract void register(Router router);

    /** {"isSuccess":true,"errMsg":"","totalCount":n,"data":data}; n is the size of an array. */
    protected static JsonObject ok(JsonElement data) {
        JsonObject reply = envelope(true, "");
        reply.addProperty("totalCount", data != null && data.isJsonArray() ? data.getAsJsonArray().size() : 0);
        if (data != null) {
            reply.add("data", data);
        }
        return reply;
    }

    protected static JsonObject fail(String errMsg) {
        return envelope(false, errMsg);
    }

    private static JsonObject envelope(boolean success, String errMsg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("isSuccess", success);
        reply.addProperty("errMsg", errMsg);
        return reply;
    }

    /**
     * The rows on the page the request asks for (pageIndex from 1, pageSize 10 by default; all rows
     * when it sends no pageIndex), with totalCount the number of all rows.
     */
    protected static JsonObject page(List<JsonObject> rows, ApiRequest request) {
        int from = 0;
        int to = rows.size();
        if (request.has("pageIndex")) {
            int size = Math.max(1, request.integer("pageSize", 10));
            from = Math.min(rows.size(), (Math.max(1, request.integer("pageIndex", 1)) - 1) * size);
            to = Math.min(rows.size(), from + size);
        }
        JsonObject reply = ok(array(rows.subList(from, to)));
        reply.addProperty("totalCount", rows.size());
        return reply;
    }

    /**
     * The rows that match every named field the request sends (not empty); a comma-separated value
     * matches any of its parts.
     */
    protected static List<JsonObject> filter(List<JsonObject> rows, ApiRequest request, String... fields) {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject row : rows) {
            boolean keep = true;
            for (String field : fields) {
                if (request.has(field)) {
                    boolean any = false;
                    for (String value : request.string(field, "").split(",")) {
                        any |= DataStore.matches(row, field, value.trim());
                    }
                    keep &= any;
                }
            }
            if (keep) {
                kept.add(row);
            }
        }
        return kept;
    }

    /** Copies the named fields the request sends into the row (for saves and updates). */
    protected static JsonObject copy(ApiRequest request, JsonObject row, String... fields) {
        for (String field : fields) {
            if (request.fields().has(field)) {
                row.add(field, request.fields().get(field));
            }
        }
        return row;
    }

    protected static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(row);
        }
        return array;
    }
}
