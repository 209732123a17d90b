/*
 * Covers self-update. The StubServer is told to offer version 2 of the package, home signs in and
 * must show the update tips text, and clicking the install button must start a VIEW intent for an
 * APK. The install URI is a FileProvider content URI under the cache path, not a file URI.
 */
package com.renbevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.luckyhk.tv.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import launch.AppStart;
import stubserver.StubServer;

/** Self-update: a login answer that offers a newer version downloads it and shows the update dialog. */
@RunWith(RobolectricTestRunner.class)
public class HomeUpdateTest {
    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void offeredVersionIsDownloadedAndInstalledThroughTheFileProvider() throws Exception {
        // The server is started here so the upgrade offer is registered before paidHome signs in.
        StubServer.start(80);
        StubServer.offerUpgrade("com.luckyhk.tv", 2, "http://data.tvservice.example/upgrade/luckyhk-2.apk");
        Activity home = AppStart.paidHome();
        assertTrue(AppStart.texts().toString(), AppStart.texts().contains(home.getString(R.string.self_check_update_tips)));

        AppStart.click(home.getString(R.string.download_update_install));
        // The start is read from the application's record, where starts made through the
        // application context are kept, not from home's.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.luckyhk.tv.fileprovider/cache/com.luckyhk.tv.apk", install.getData().toString());
    }
}
