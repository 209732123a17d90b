/*
 * Checks how VodFilterParams turns its fields and tag filters into the JSON of a list request. A
 * shared fixture sets the method, the page, the sort and three filters, one of which is added and
 * then removed. Each test then changes one field and parses buildRequestJson with Gson to see
 * which keys appear. A last test drives updateFilter alone in single-value mode and reads the
 * boolean it returns to report a change.
 */
package app.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import voice.VoiceConfig;

/** The VOD list request JSON (also the cache key of the listed movies). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VodFilterParamsTest {

    private static VodFilterParams params() {
        VodFilterParams p = new VodFilterParams();
        p.method = "1-1-33";
        p.uiPage = "MoviesPageEx";
        p.sortType = 3;
        p.updateFilter("type_id", "2", true);
        p.updateFilter("year", "2020", true);
        // Adding and then removing area leaves it with no values, which is why the first test
        // expects no area key at all.
        p.updateFilter("area", "x", true);
        p.updateFilter("area", "x", false);
        return p;
    }

    @Test
    public void withoutTopicSendsSortSearchAndNonEmptyTagFilters() {
        VodFilterParams p = params();
        p.searchValue = "abc";
        String request = p.buildRequestJson();
        // The returned text is also kept in lastJson, the value that later serves as the key of
        // cached movie rows.
        assertEquals(request, p.lastJson);
        JsonObject json = JsonParser.parseString(request).getAsJsonObject();
        assertEquals("MoviesPageEx", json.get("ui_page").getAsString());
        assertEquals(3, json.get("sortType").getAsInt());
        assertEquals("abc", json.get("searchValue").getAsString());
        assertEquals("2020", json.getAsJsonArray("year").get(0).getAsString());
        assertEquals("2", json.getAsJsonArray("type_id").get(0).getAsString());
        assertFalse(json.has("area"));
        assertFalse(json.has("topicId"));
    }

    @Test
    public void withTopicSendsOnlyTopicAndTypeId() {
        VodFilterParams p = params();
        p.topicId = "movie";
        // With a topic id set, the request takes a reduced form: ui_page and year are left out
        // while type_id stays.
        JsonObject json = JsonParser.parseString(p.buildRequestJson()).getAsJsonObject();
        assertEquals("movie", json.get("topicId").getAsString());
        assertFalse(json.has("ui_page"));
        assertFalse(json.has("year"));
        assertEquals("2", json.getAsJsonArray("type_id").get(0).getAsString());
    }

    @Test
    public void voiceSettingsGoAsAJsonString() {
        VodFilterParams p = params();
        p.voiceConfig = new VoiceConfig();
        p.voiceConfig.searchName = "ab";
        JsonObject json = JsonParser.parseString(p.buildRequestJson()).getAsJsonObject();
        // vod_voice_cfg carries a JSON string rather than a nested object, so it is parsed a
        // second time. An unset field such as search_name_director_actor is left out.
        JsonObject cfg = JsonParser.parseString(json.get("vod_voice_cfg").getAsString()).getAsJsonObject();
        assertEquals("ab", cfg.get("search_name").getAsString());
        assertFalse(cfg.has("search_name_director_actor"));
    }

    @Test
    public void singleValueFilterReplacesAndRepeatsAreNoChange() {
        VodFilterParams p = new VodFilterParams();
        p.singleValue = true;
        assertTrue(p.updateFilter("type_id", "1", true));
        // Repeating the selected value returns false. With singleValue, a new value replaces the
        // old one instead of joining it, so the joined text is just 3.
        assertFalse(p.updateFilter("type_id", "1", true));
        assertTrue(p.updateFilter("type_id", "3", true));
        assertEquals("3", p.joinFilterValues("type_id"));
    }
}
