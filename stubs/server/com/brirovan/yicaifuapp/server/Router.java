/*
 * The backend stand-in: routes each request by its path (case-insensitive) to the handler an area


 */
package com.brirovan.yicaifuapp.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Router implements HttpHandler {

    /** Computes the reply of one endpoint from the store and the request's fields. */
    public interface Handler {
        JsonElement handle(ApiRequest request);
    }

    /** The file hosts' downloads: the bytes of the file a GET asks for, or null when there is none. */
    public interface FileHandler {
        byte[] handle(ApiRequest request);
    }

    private final DataStore store;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final List<ApiRequest> requests = new ArrayList<>();
    private final List<FileHandler> files = new ArrayList<>();

    public Router(DataStore store) {
        this.store = store;
    }

    public synchronized void add(String path, Handler handler) {
        handlers.put(key(path), handler);
    }

    /** Answers, with the first of them that has the file, a GET of a path no endpoint has. */
    public synchronized void files(FileHandler handler) {
        files.add(handler);
    }

    /** The requests received so far, oldest first. */
    public synchronized List<ApiRequest> requests() {
        return new ArrayList<>(requests);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement reply;
        try {
            ApiRequest request = ApiRequest.read(exchange);
            Handler handler;
            List<FileHandler> hosts;
            synchronized (this) {
                requests.add(request);
                handler = handlers.get(key(request.path()));
                hosts = new ArrayList<>(files);
            }
            if (handler == null && "GET".equals(request.method())) {
                for (FileHandler host : hosts) {
                    byte[] file;
                    synchronized (store) {
                        file = host.handle(request);
                    }
                    if (file != null) {
                        send(exchange, 200, "application/octet-stream", file);
                        return;
                    }
                }
            }
            if (handler == null) {
                status = 404;
                reply = error("no endpoint " + request.path());
            } else {
                // One request at a time changes or reads the data.
                synchronized (store) {
                    reply = handler.handle(request);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            reply = error(String.valueOf(e));
        }
        send(exchange, status, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject error(String message) {
        JsonObject json = new JsonObject();
        json.addProperty("isSuccess", false);
        json.addProperty("errMsg", message);
        return json;
    }

    private static String key(String path) {
        String key = path.toLowerCase(Locale.ROOT);
        return key.endsWith("/") && key.length() > 1 ? key.substring(0, key.length() - 1) : key;
    }
}
