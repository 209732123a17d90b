/*
 * Exercises HostUtil.Ins() directly with login answers written as JSON text: the API, data and VOD
 * host lists it keeps, how switchNextDataHost walks the data list, and what survives release. The
 * second test checks ActionLauncher.parseMovie, which turns one movie object into a VodMovie under
 * a query key. setUp calls release before each test so in-memory host state from an earlier test
 * does not carry over.
 */
package com.rendara.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prinolix.db.datas.VodMovie;
import com.utils.AppMain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.action.ActionLauncher;

/** Host lists from the login answer, data-host failover, and the VOD movie parse. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppMain.class)
public class HostUtilTest {
    private static JsonObject json(String s) {
        // Throws if the text is not a JSON object, which fails the test at once.
        return JsonParser.parseString(s).getAsJsonObject();
    }

    @Before
    public void setUp() {
        HostUtil.Ins().release();
    }

    @Test
    public void loginHostsAreCachedAndDataHostFailsOverRoundTheList() {
        HostUtil.Ins().handleServerHosts(AppMain.ctx(), json(
                "{\"api_hosts\":[\"http://a1\"],\"data_hosts\":[\"http://d1\",\"http://d2\"],\"vod_hosts\":[]}"));
        assertEquals("http://a1", HostUtil.Ins().getCurApiHost());
        // no VOD host given: the data host serves VOD too
        assertEquals("http://d1", HostUtil.Ins().getCurVodHost());
        // From d1 at index 0 to d2 at index 1.
        HostUtil.Ins().switchNextDataHost();
        assertEquals("http://d2", HostUtil.Ins().getCurDataHost());
        // a new login that still lists the current host keeps it; a missing list keeps the old one
        HostUtil.Ins().handleServerHosts(AppMain.ctx(), json("{\"data_hosts\":[\"http://d0\",\"http://d2\"]}"));
        assertEquals("http://d2", HostUtil.Ins().getCurDataHost());
        assertEquals("http://a1", HostUtil.Ins().getCurApiHost());
        // d2 is last in [d0, d2], so the next host wraps round to index 0: d0.
        HostUtil.Ins().switchNextDataHost();
        assertEquals("http://d0", HostUtil.Ins().getCurDataHost());
        // a restart reads the cached lists back
        HostUtil.Ins().release();
        assertEquals("http://d0", HostUtil.Ins().getCurDataHost());
    }

    @Test
    public void movieIsParsedUnderItsQueryKeyAndNeedsAnId() {
        VodMovie m = ActionLauncher.parseMovie("k", json("{\"vod_id\":101,\"type_id\":1,\"name\":\"Harbour Run\","
                + "\"vod_pic\":\"/p/101.jpg\",\"vod_version\":\"4k/字幕\",\"vod_serial\":\"3\",\"vod_total\":10}"));
        assertEquals(101, m.vodId);
        assertEquals("k", m.queryKey);
        // The numeric type_id 1 comes back as the string "1", and vod_serial's string "3" as the
        // number 3.
        assertEquals("1", m.typeId);
        assertEquals("Harbour Run", m.title);
        assertEquals(3, m.videoNum);
        assertEquals(10, m.videoTotal);
        // vod_version is split on the slash: 4k, then 字幕.
        assertEquals("字幕", m.getTags()[1]);
        // Without vod_id the parse gives null rather than a movie.
        assertNull(ActionLauncher.parseMovie("k", json("{\"name\":\"no id\"}")));
    }
}
