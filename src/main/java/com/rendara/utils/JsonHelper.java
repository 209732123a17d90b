/*
 * Static readers over Gson trees that turn missing, null or mistyped values into fixed defaults
 * instead of throwing. All per-key readers go through get, which folds a null object, a null key,
 * an absent key and JSON null into one null result. The typed readers then check the element kind
 * before converting.
 */
package com.rendara.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Null-safe Gson readers: a missing key, a JSON null, a null object or a value of the wrong
 * kind gives the default ("" for strings, -1 for ints, 0 for longs, null for objects and arrays).
 */
public final class JsonHelper {
    private JsonHelper() {
    }

    private static JsonElement get(JsonObject obj, String key) {
        if (obj == null || key == null) {
            return null;
        }
        JsonElement e = obj.get(key);
        // JSON null is treated as absent, so callers need not tell the two apart.
        return e == null || e.isJsonNull() ? null : e;
    }

    public static String getAsString(JsonObject obj, String key) {
        JsonElement e = get(obj, key);
        // Objects and arrays give "". Numbers and booleans give their text: 5 gives "5" and true
        // gives "true".
        if (e == null || !e.isJsonPrimitive()) {
            return "";
        }
        return e.getAsString();
    }

    public static int getAsInt(JsonObject obj, String key) {
        // The -1 default lets callers tell a missing value from 0, as long as -1 is not itself a
        // valid value.
        return getAsInt(obj, key, -1);
    }

    /** Numbers and numeric strings are read; anything else gives def. */
    public static int getAsInt(JsonObject obj, String key, int def) {
        JsonElement e = get(obj, key);
        if (e == null || !e.isJsonPrimitive()) {
            return def;
        }
        try {
            // Gson also parses strings here, so "42" gives 42. "abc" or true throws
            // NumberFormatException, and the result falls back to def.
            return e.getAsInt();
        } catch (Exception ignore) {
            return def;
        }
    }

    public static long getAsLong(JsonObject obj, String key) {
        JsonElement e = get(obj, key);
        if (e == null || !e.isJsonPrimitive()) {
            return 0L;
        }
        try {
            // As in getAsInt, numeric strings parse, and anything else gives 0.
            return e.getAsLong();
        } catch (Exception ignore) {
            return 0L;
        }
    }

    public static JsonObject getAsObject(JsonObject obj, String key) {
        JsonElement e = get(obj, key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    /** The JSON text parsed as an object; null for empty text, bad syntax or a non-object root. */
    public static JsonObject getAsObject(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            JsonElement e = JsonParser.parseString(json);
            // A valid array or scalar root, such as [1], also gives null.
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (Exception ignore) {
            return null;
        }
    }

    public static JsonArray getAsArray(JsonObject obj, String key) {
        JsonElement e = get(obj, key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : null;
    }
}
