/*
 * One Robolectric test of the catch-up loaders ChalTask and EpgFetchTask. It copies the StubServer
 * data files to a temporary folder and edits two of them to add a channel with no url and an
 * untitled programme. It then serves them, starts the app as paid, and runs each task through
 * Observable.create, reading the results from the shared PlaybackLoader.
 */
package app.epg;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.vallarex.playback.Chal;
import com.vallarex.playback.ChalDate;
import com.vallarex.playback.EpgObj;

import org.junit.After;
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

import io.reactivex.Observable;
import launch.AppStart;
import stubserver.StubServer;

/**
 * The catch-up browser's rules, after a paid start, on stand-in data with one catch-up channel
 * that lacks its url and one programme that lacks its title: seven dates from today back, only
 * complete channels under their display names, only complete programmes, each day fetched once.
 */
@RunWith(RobolectricTestRunner.class)
public class ChalTaskTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * Reads the file as UTF-8, replaces every occurrence of from with to, and writes it back in
     * place; if from is absent, the file is unchanged.
     */
    private void edit(File data, String name, String from, String to) throws Exception {
        File f = new File(data, name);
        String s = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        Files.write(f.toPath(), s.replace(from, to).getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void datesChannelsAndProgrammesFollowTheRules() throws Exception {
        File data = tmp.newFolder("data");
        // Copies only plain files, from the stubserver.data property or from stubs/data, so the
        // edits never touch the shared set.
        for (File f : new File(System.getProperty("stubserver.data", "stubs/data")).listFiles()) {
            if (f.isFile()) Files.copy(f.toPath(), new File(data, f.getName()).toPath());
        }
        // Puts a channel with no url first in the playback list.
        edit(data, "channels.json", "\"playback\": [", "\"playback\": [\n    {\"channelid\": \"nourl\", \"name\": \"No Url\", \"url\": \"\"},");
        // Puts an untitled 00:00 programme first in sportone's list.
        edit(data, "epg.json", "\"sportone\": [", "\"sportone\": [[\"00:00\", \"\"], ");
        StubServer.start(80, data);
        AppStart.paidHome();
        Context ctx = RuntimeEnvironment.getApplication();

        PlaybackLoader loader = new PlaybackLoader();
        // ChalTask emits one item and fills the loader's weekDates and chals as a side effect.
        List<Object> out = (List<Object>) Observable.create(new ChalTask(loader, ctx, 0)).toList().blockingGet();
        assertEquals(1, out.size());
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        Calendar day = Calendar.getInstance();
        assertEquals(7, loader.weekDates.size());
        for (int i = 0; i < 7; i++) {
            ChalDate date = (ChalDate) loader.weekDates.get(i);
            assertEquals(format.format(day.getTime()), date.getDate());
            // weekId is DAY_OF_WEEK minus 1, so Sunday, which is Calendar's 1, gives 0 and
            // Saturday gives 6.
            assertEquals(day.get(Calendar.DAY_OF_WEEK) - 1, date.getWeekId());
            day.add(Calendar.DATE, -1);
        }
        // The entry without a url is skipped; ids stay the 1-based positions in the answer.
        assertEquals(4, loader.chals.size());
        Chal first = (Chal) loader.chals.get(0);
        // The entry with no url came first in the answer, so the first channel kept was the second
        // entry, hence id 002.
        assertEquals("002", first.getId());
        assertEquals("worldnews", first.getChannelId());
        assertEquals("环球新闻", first.getShowName());

        String today = ((ChalDate) loader.weekDates.get(0)).getDate();
        List<EpgObj> epg = (List<EpgObj>) Observable.create(new EpgFetchTask(loader, "sportone", today, ctx)).blockingFirst();
        // The untitled programme is dropped; the translation stand-in leaves the titles as sent.
        assertEquals(5, epg.size());
        assertEquals("Replay Zone", epg.get(0).getTitle());
        // With the server down the same list still comes back, so the day's programmes come from
        // the loader and are not fetched again.
        StubServer.stop();
        assertEquals(epg, Observable.create(new EpgFetchTask(loader, "sportone", today, ctx)).blockingFirst());
    }
}
