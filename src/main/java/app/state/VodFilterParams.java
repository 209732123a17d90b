/*
 * Holds the browse, search and filter state for video list requests and turns it into the JSON
 * request body. Filter values are kept as string lists per key, edited through updateFilter and
 * read back as comma-joined text by joinFilterValues. buildRequestJson picks either the topic
 * fields or the sort, search, voice and tag fields, adds the language and type_id, and keeps the
 * result in lastJson. VodDetailLoader later passes lastJson on when parsing related movies.
 */
package app.state;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;
import voice.VoiceConfig;

public final class VodFilterParams {
    public boolean active;
    public String method;
    public String topicId;
    public String topicName;
    public String sysLanguage;
    public String uiPage;
    public int sortIndex = 1;
    public int sortType = -1;
    public int scanType = 0;
    public int recommendType = 0;
    /**
     * VodDetailLoader writes the movie id here before its request; it starts at -1.
     */
    public int vodId = -1;
    public String searchValue;
    public int searchType = -1;
    public int sortOrder = 1;
    public final ArrayMap<String, List<String>> filters = new ArrayMap<>();
    public VoiceConfig voiceConfig;
    public String extraParam;

    public int pageLimit;
    public int currentPage;
    /**
     * When true, each filter key holds at most one value: adding replaces the old value and
     * removing clears the key.
     */
    public boolean singleValue;
    public final StringBuilder builder = new StringBuilder();
    public String lastJson;
    public boolean changed;
    public int listIndex;
    public int scanCount;
    public int totalPages;
    public int pageNum;
    public int pageOffset;
    public int pageSize;
    public int selectedCount;

    public VodFilterParams() {
    }

    public static void putIfNotEmpty(HashMap<String, Object> map,
                                     String key, List<String> values) {
        if (values != null && !values.isEmpty()) {
            map.put(key, values);
        }
    }

    public static void putStringArray(ArrayMap<String, List<String>> map,
                                      String key, JsonArray arr) {
        // A null array leaves the map untouched; an empty one stores an empty list.
        if (arr != null) {
            int size = arr.size();
            ArrayList<String> list = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                list.add(arr.get(i).getAsString());
            }
            map.put(key, list);
        }
    }

    public final synchronized boolean updateFilter(String key, String value, boolean add) {
        // A key seen for the first time gets an empty list, even on a removal.
        List<String> values = filters.getOrDefault(key, null);
        if (values == null) {
            values = new ArrayList<>();
            filters.put(key, values);
        }
        if (add) {
            // Adding a value already present changes nothing and returns false; with singleValue,
            // adding "2021" to ["2020"] leaves ["2021"].
            if (values.contains(value)) return false;
            if (singleValue) values.clear();
            values.add(value);
            changed = true;
            return true;
        } else {
            // Removal always returns true and marks the state changed, even if the value was
            // absent; with singleValue, the given value is ignored and the key is emptied.
            if (singleValue) {
                values.clear();
            } else {
                values.remove(value);
            }
            changed = true;
            return true;
        }
    }

    public final synchronized String joinFilterValues(String key) {
        StringBuilder sb = new StringBuilder();
        List<String> values = filters.getOrDefault(key, null);
        int size = values == null ? 0 : values.size();
        // Example: ["1","2"] gives "1,2"; a missing or empty key gives an empty string.
        if (size > 0) {
            sb.append(values.get(0));
        }
        for (int i = 1; i < size; i++) {
            sb.append(",");
            sb.append(values.get(i));
        }
        return sb.toString();
    }

    public final String buildRequestJson() {
        HashMap<String, Object> map = new HashMap<>();
        // Gson leaves out null values by default, so unset string fields such as method or uiPage
        // do not appear in the JSON.
        map.put("method", method);
        boolean isTopicEmpty = TextUtils.isEmpty(topicId);
        SimpleArrayMap previewMap = filters;
        if (isTopicEmpty) {
            // No topic: request by sort, search, voice and tag filters
            map.put("ui_page", uiPage);
            map.put("sortType", sortType);
            map.put("sortord", sortOrder);
            map.put("searchType", searchType);
            map.put("scanType", scanType);
            map.put("recommendType", recommendType);
            if (!TextUtils.isEmpty(searchValue)) {
                map.put("searchValue", searchValue);
            }
            if (voiceConfig != null) {
                HashMap<String, Object> voiceMap = new HashMap<>();
                voiceMap.put("requestType", voiceConfig.requestType);
                if (!TextUtils.isEmpty(voiceConfig.searchName)) {
                    voiceMap.put("search_name", voiceConfig.searchName);
                }
                if (!TextUtils.isEmpty(voiceConfig.searchNameDirectorActor)) {
                    voiceMap.put("search_name_director_actor", voiceConfig.searchNameDirectorActor);
                }
                // The voice settings are stored as a JSON string inside the outer JSON, not as a
                // nested object.
                map.put("vod_voice_cfg", new Gson().toJson(voiceMap));
            }
            putIfNotEmpty(map, "year", (List<String>) previewMap.getOrDefault("year", null));
            putIfNotEmpty(map, "earlier_year", (List<String>) previewMap.getOrDefault("earlier_year", null));
            putIfNotEmpty(map, "type_class", (List<String>) previewMap.getOrDefault("type_class", null));
            putIfNotEmpty(map, "vod_language", (List<String>) previewMap.getOrDefault("vod_language", null));
            putIfNotEmpty(map, "area", (List<String>) previewMap.getOrDefault("area", null));
        } else {
            // Topic request
            map.put("topicId", topicId);
            if (!TextUtils.isEmpty(topicName)) {
                map.put("topicName", topicName);
            }
        }

        // Added for topic and non-topic requests alike, as is type_id below.
        if (!TextUtils.isEmpty(sysLanguage)) {
            map.put("sysLanguage", sysLanguage);
        }
        putIfNotEmpty(map, "type_id", (List<String>) previewMap.getOrDefault("type_id", null));

        lastJson = new Gson().toJson(map);
        return lastJson;
    }

    public final synchronized boolean decrementPage() {
        int prev = currentPage - 1;
        // Moves back only if the new page stays within 0 to pageLimit - 1; from page 0 the result
        // would be -1, so it returns false and keeps the page.
        if (prev >= 0 && prev < pageLimit) {
            currentPage = prev;
            return true;
        }
        return false;
    }
}
