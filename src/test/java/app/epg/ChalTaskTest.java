package app.epg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.rendara.data.Dev;
import com.rendara.data.UsrInfo;
import com.rendara.utils.AppAdapter;
import com.rendara.utils.HostUtil;
import com.rendara.utils.OKHttpUtils;
import com.vallarex.playback.Chal;
import com.vallarex.playback.ChalDate;
import com.vallarex.playback.EpgObj;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import app.vod.sync.AppSession;
import io.reactivex.Observable;
import stubserver.StubServer;

/**
 * The catch-up browser's channel step (ChalTask case 0), against the stand-in server after a paid
 * login: seven dates from today back, and only complete channel entries, with their display names.
 */
@RunWith(RobolectricTestRunner.class)
public class ChalTaskTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Context ctx;

    @Before
    public void setUp() throws Exception {
        // The stand-in's data, with one catch-up channel that lacks its url.
        File data = tmp.newFolder("data");
        for (File f : new File("stubs/data").listFiles()) {
            if (f.isFile()) Files.copy(f.toPath(), new File(data, f.getName()).toPath());
        }
        String channels = new String(Files.readAllBytes(new File(data, "channels.json").toPath()), StandardCharsets.UTF_8)
                .replace("\"playback\": [", "\"playback\": [\n    {\"channelid\": \"nourl\", \"name\": \"No Url\", \"url\": \"\"},");
        Files.write(new File(data, "channels.json").toPath(), channels.getBytes(StandardCharsets.UTF_8));
        StubServer.start(80, data);
        ctx = RuntimeEnvironment.getApplication();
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

    @Test
    public void sevenDatesBackAndOnlyCompleteChannels() {
        PlaybackLoader loader = new PlaybackLoader();
        List<Object> out = (List<Object>) Observable.create(new ChalTask(loader, ctx, 0)).toList().blockingGet();
        assertEquals(1, out.size());
        assertEquals(Boolean.TRUE, out.get(0));

        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        Calendar day = Calendar.getInstance();
        assertEquals(7, loader.weekDates.size());
        for (int i = 0; i < 7; i++) {
            ChalDate date = (ChalDate) loader.weekDates.get(i);
            assertEquals(format.format(day.getTime()), date.getDate());
            assertEquals(day.get(Calendar.DAY_OF_WEEK) - 1, date.getWeekId());
            day.add(Calendar.DATE, -1);
        }

        // The entry without a url is skipped; ids stay the 1-based positions in the answer.
        assertEquals(4, loader.chals.size());
        Chal first = (Chal) loader.chals.get(0);
        assertEquals("002", first.getId());
        assertEquals("worldnews", first.getChannelId());
        assertEquals("环球新闻", first.getShowName());
    }

    @Test
    public void programmesOfAChannelAndDateAreFetchedOnceThenCached() {
        PlaybackLoader loader = new PlaybackLoader();
        Observable.create(new ChalTask(loader, ctx, 0)).blockingSubscribe();
        String today = ((ChalDate) loader.weekDates.get(0)).getDate();
        List<EpgObj> epg = (List<EpgObj>) Observable.create(new EpgFetchTask(loader, "worldnews", today, ctx)).blockingFirst();
        assertEquals(7, epg.size());
        // The translation stand-in translates nothing, so the titles stay as sent.
        assertEquals("Night Bulletin", epg.get(0).getTitle());
        StubServer.stop();
        List<EpgObj> again = (List<EpgObj>) Observable.create(new EpgFetchTask(loader, "worldnews", today, ctx)).blockingFirst();
        assertEquals(epg, again);
    }
}
