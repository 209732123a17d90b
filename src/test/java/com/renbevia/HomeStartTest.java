/*
 * Two tests of the launcher's start. AppStart.home alone leaves the device signed out, with a
 * dialog whose texts include OK and DEL, and a date view that starts with today's date as
 * yyyy/MM/dd. AppStart.paidHome ends signed in. The stub server is stopped after each test.
 */
package com.renbevia;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.luckyhk.tv.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.vod.sync.AppSession;
import launch.AppStart;
import stubserver.StubServer;

/** The start: the launcher's home screen stops at the gate for an unpaid device; a paid card passes it. */
@RunWith(RobolectricTestRunner.class)
public class HomeStartTest {
    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void unpaidStartStopsAtThePayDialog() throws Exception {
        Activity home = AppStart.home();
        List<String> texts = AppStart.texts();
        // All on-screen texts are passed as the failure message, so a failing check shows what was
        // actually shown.
        assertTrue(texts.toString(), texts.contains("OK") && texts.contains("DEL"));
        assertTrue(!AppSession.getInstance().isLoggedIn());
        // The clock's date reads year, month, day.
        String date = ((TextView) home.findViewById(R.id.activity_main_date_v)).getText().toString();
        // The expected date uses the default time zone on the day of the run, and startsWith lets
        // the view show more text after the date.
        assertTrue(date, date.startsWith(new SimpleDateFormat("yyyy/MM/dd").format(new Date())));
    }

    @Test
    public void paidCardEnteredOnThePayDialogSignsIn() throws Exception {
        AppStart.paidHome();
        // Here too the screen texts are the failure message, for a device that did not sign in.
        assertTrue(AppStart.texts().toString(), AppSession.getInstance().isLoggedIn());
    }
}
