/*
 * The backend stand-in's data: tables of JSON rows held in memory, loaded from the seed files
 * (stubs/server/seed/*.json, one per area; each maps table names to arrays of rows). Saves,
 * updates and deletes change the rows that later reads see.
 */
package com.brirovan.yicaifuapp.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataStore {

    private final Map<String, List<JsonObject>> tables = new HashMap<>();

    /** Loads every *.json file of a class-path folder, in name order. */
    static DataStore fromSeeds(String folder) {
        DataStore store = new DataStore();
        URL url = DataStore.class.getClassLoader().getResource(folder);
        if (url == null) {
            return store;
        }
        try {
            File[] files = new File(url.toURI()).listFiles((dir, name) -> name.endsWith(".json"));
            Arrays.sort(files);
            for (File file : files) {
                try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                    store.load(reader);
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("seed files in " + url, e);
        }
        return store;
    }

    /** Adds the rows of one seed: {"Table": [{...}, ...], ...}. */
    public synchronized void load(Reader seed) {
        for (Map.Entry<String, JsonElement> table : new JsonParser().parse(seed).getAsJsonObject().entrySet()) {
            for (JsonElement row : table.getValue().getAsJsonArray()) {
                table(table.getKey()).add(row.getAsJsonObject());
            }
        }
    }

    /** The table's own list (made empty when absent); change it only while holding the store. */
    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, key -> new ArrayList<>());
    }

    /** The rows whose field equals the value (compared as text). */
    public synchronized List<JsonObject> where(String table, String field, Object value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (matches(row, field, String.valueOf(value))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The first row whose field equals the value, or null. */
    public synchronized JsonObject find(String table, String field, Object value) {
        List<JsonObject> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Adds the row, giving it the next id when it has none (or id 0). */
    public synchronized JsonObject insert(String table, JsonObject row) {
        if (!row.has("id") || row.get("id").getAsInt() <= 0) {
            int id = 0;
            for (JsonObject other : table(table)) {
                id = Math.max(id, other.has("id") ? other.get("id").getAsInt() : 0);
            }
            row.addProperty("id", id + 1);
        }
        table(table).add(row);
        return row;
    }

    /** Removes the rows whose field equals the value; returns how many went. */
    public synchronized int delete(String table, String field, Object value) {
        int before = table(table).size();
        table(table).removeIf(row -> matches(row, field, String.valueOf(value)));
        return before - table(table).size();
    }

    static boolean matches(JsonObject row, String field, String value) {
        JsonElement own = row.get(field);
        return own != null && !own.isJsonNull() && own.isJsonPrimitive() && own.getAsString().equals(value);
    }
}
