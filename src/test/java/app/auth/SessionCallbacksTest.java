/*
 * One Robolectric test that starts the app as a paid account through AppStart.paidHome. It then
 * checks the visible effect of each session callback on the home screen: the toast, the movie row,
 * the banner and the notice. The @After hook stops StubServer so the next test can start it again.
 */
package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.luckyhk.tv.R;
import com.renbevia.MainActivity;
import com.stx.xhb.androidx.XBanner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import launch.AppStart;
import stubserver.StubServer;

/** A paid card typed on the gate's pay dialog: the session's callbacks reach the home screen. */
@RunWith(RobolectricTestRunner.class)
public class SessionCallbacksTest {
    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void payTokenImagesAndNoticeReachTheHomeScreen() throws Exception {
        MainActivity home = (MainActivity) AppStart.paidHome();
        // onPay: the pay result's toast.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        // The toast is read through the text view of its custom layout, so the expected text is
        // the app's own message.
        assertEquals("Authorization successful", toast.getText().toString());
        // onToken: the movie row loads.
        assertTrue(MainActivity.getMovieArrayObjectAdapter(home).size() > 0);
        // onImg: the banner holds the login's two images.
        assertEquals(2, ((XBanner) home.findViewById(R.id.activity_main_ad_v)).getRealCount());
        // onInfo: the notice marquee shows.
        assertEquals(View.VISIBLE, MainActivity.getScrollRoot(home).getVisibility());
    }
}
