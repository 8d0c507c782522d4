/*
 * Part of the merchant server stand-in: the in-memory data it keeps. Rows are maps, kept in named tables; the seed
 * file fills them at start. Handlers read and change them, so what the app adds comes back in later queries.
 */
package merchantserver;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    /** session id -> the logged-in account row */
    public final Map<String, Map<String, Object>> sessions = new HashMap<>();
    private long nextId = 1000;

    public static Store load(File seed) throws IOException {
        Store s = new Store();
        String json = new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8);
        Map<String, List<Map<String, Object>>> data = MerchantServer.GSON.fromJson(json,
                new TypeToken<Map<String, List<LinkedHashMap<String, Object>>>>() {}.getType());
        s.tables.putAll(data);
        return s;
    }

    public synchronized List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> t = tables.get(name);
        if (t == null) {
            t = new ArrayList<>();
            tables.put(name, t);
        }
        return t;
    }

    public synchronized String newId() {
        return String.valueOf(++nextId);
    }

    /** Adds the row with a fresh id under idKey, and returns it. */
    public Map<String, Object> insert(String name, String idKey, Map<String, Object> row) {
        row.put(idKey, newId());
        table(name).add(row);
        return row;
    }

    /** The first row whose key holds the value (compared as strings), or null. */
    public Map<String, Object> find(String name, String key, Object value) {
        for (Map<String, Object> row : table(name)) {
            if (String.valueOf(row.get(key)).equals(String.valueOf(value))) {
                return row;
            }
        }
        return null;
    }

    /** Every row whose key holds the value (compared as strings). */
    public List<Map<String, Object>> findAll(String name, String key, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : table(name)) {
            if (String.valueOf(row.get(key)).equals(String.valueOf(value))) {
                out.add(row);
            }
        }
        return out;
    }
}
