package com.renbevia.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;

import com.rendara.data.Dev;
import com.rendara.data.UsrInfo;
import com.rendara.utils.AppAdapter;
import com.rendara.utils.HostUtil;
import com.rendara.utils.OKHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.epg.ForeshowLoader;
import app.vod.sync.AppSession;
import stubserver.StubServer;

/**
 * Live TV against the stand-in server after a paid login: the channel list the session delivers
 * reaches the screen (kinds, the first channel playing, the list popup), and UP selects the next
 * channel.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveActTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start(80);
        Context ctx = RuntimeEnvironment.getApplication();
        AppAdapter.getInstance().init(ctx);
        UsrInfo.Ins().reset();
        HostUtil.Ins().release();
        Dev.Ins().setInnerHost("http://api.tvservice.example/api/endpoint");
        Dev.Ins().setContentTag("LuckyHK");
        Dev.Ins().setDevType(17177179);
        OKHttpUtils.getIns().initNetTools(ctx);
        StubServer.payAccount("23456789");
        assertTrue(AppSession.getInstance().login(ctx, "1-1-1", "23456789", "654321"));
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /** Lets background work and the main looper run for the given time. */
    private static void run(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 100; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void channelListShowsAndUpSelectsNextChannel() throws Exception {
        ActivityController<LiveAct> controller = Robolectric.buildActivity(LiveAct.class);
        // Started from the home screen, not as the root of its task.
        shadowOf(controller.get()).setIsTaskRoot(false);
        LiveAct act = controller.setup().get();
        run(4000);

        // All channels, favourites, then the stand-in's three categories.
        assertTrue(LiveAct.isListOK(act));
        assertEquals(5, ForeshowLoader.kinds.size());
        assertEquals("World News", ForeshowLoader.currentChal.getName());
        assertEquals("World News", LiveAct.getBinding(act).channelNameText.getText().toString());

        act.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        act.onKeyUp(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP));
        run(500);
        assertEquals("City News", ForeshowLoader.currentChal.getName());
        assertEquals("City News", LiveAct.getBinding(act).channelNameText.getText().toString());

        // OK opens the list popup on the playing kind with all nine channels.
        act.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        run(300);
        assertFalse(LiveAct.isListHidden(act));
        assertEquals(9, LiveAct.getChalAdapter(act).getItemCount());
    }
}
