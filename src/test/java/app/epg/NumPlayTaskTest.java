/*
 * One Robolectric test of NumPlayTask, run through Observable.create and read with blockingFirst;
 * chal builds a channel whose name and show name are the same.
 */
package app.epg;

import static org.junit.Assert.assertEquals;

import com.vallarex.live.Chal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;

/**
 * Number zapping and spoken channel names find the channel by its number (not its position) or
 * by its name; anything else finds nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class NumPlayTaskTest {

    private static Chal chal(int id, String name) {
        Chal chal = new Chal();
        chal.setId(id);
        chal.setName(name);
        chal.setShowName(name);
        return chal;
    }

    private static int find(String text, List<Chal> chals) {
        return Observable.create(new NumPlayTask(text, chals, 0)).blockingFirst();
    }

    @Test
    public void findsByNumberOrName() {
        List<Chal> chals = Arrays.asList(chal(4, "Sport One"), chal(12, "City News"));
        // Numbers 4 and 12 sit at positions 0 and 1, so text 12 matches the number and yields
        // position 1.
        assertEquals(1, find("12", chals));
        assertEquals(0, find("Sport One", chals));
        // Position 1 exists, but no channel has number 1, so nothing matches.
        assertEquals(-1, find("1", chals));
        assertEquals(-1, find("Weather", chals));
    }
}
