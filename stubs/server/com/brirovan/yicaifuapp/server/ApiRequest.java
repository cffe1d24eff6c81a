/*
 * The backend stand-in: one request as the app sends it. RequestBuilder POSTs a JSON object (the
 * signed common parameters beside the call's own fields); its fields, and those of the query
 * string, are read here.
 */
package com.brirovan.yicaifuapp.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class ApiRequest {

    private final String client;
    private final String method;
    private final String path;
    private final Headers headers;
    private final byte[] body;
    private final JsonObject fields = new JsonObject();

    private ApiRequest(String client, String method, String path, String query, Headers headers, byte[] body) {
        this.client = client;
        this.method = method;
        this.path = path;
        this.headers = headers;
        this.body = body;
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.addProperty(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }
        String text = bodyText().trim();
        if (text.startsWith("{")) {
            for (Map.Entry<String, JsonElement> field : new JsonParser().parse(text).getAsJsonObject().entrySet()) {
                fields.add(field.getKey(), field.getValue());
            }
        }
    }

    static ApiRequest read(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
        }
        return new ApiRequest(exchange.getRemoteAddress().getAddress().getHostAddress(), exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders(), body.toByteArray());
    }

    /** The address the request came from. */
    public String client() {
        return client;
    }

    public String method() {
        return method;
    }

    public String path() {
        return path;
    }

    /** A header's first value (names ignore case), or null. */
    public String header(String name) {
        return headers.getFirst(name);
    }

    public byte[] body() {
        return body;
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The query's and the JSON body's fields; the body's win. */
    public JsonObject fields() {
        return fields;
    }

    /** True when the field is sent and not empty. */
    public boolean has(String name) {
        return !string(name, "").isEmpty();
    }

    public String string(String name, String fallback) {
        JsonElement value = fields.get(name);
        return value == null || value.isJsonNull() ? fallback : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    public int integer(String name, int fallback) {
        try {
            return has(name) ? Integer.parseInt(string(name, "").trim()) : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public boolean bool(String name) {
        String value = string(name, "");
        return value.equalsIgnoreCase("true") || value.equals("1");
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return method + " " + path + " " + fields;
    }
}
