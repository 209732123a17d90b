/*
 * Emits one Integer and completes. The search is a linear scan in list order, and the first
 * matching channel wins.
 */
package app.epg;

import com.vallarex.live.Chal;

import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Finds a channel typed by number (or spoken by name) in a channel list: emits its index there,
 * -1 when no channel has that number or name.
 */
public final class NumPlayTask implements ObservableOnSubscribe<Integer> {

    public final String chalName;
    public final List<Chal> chals;
    public final int kind;

    public NumPlayTask(String chalName, List<Chal> chals, int kind) {
        this.chalName = chalName;
        this.chals = chals;
        this.kind = kind;
    }

    @Override
    public final void subscribe(ObservableEmitter<Integer> emitter) {
        int number = -1;
        try {
            // Surrounding spaces are trimmed only for the number test, so " 012" parses to 12 and
            // matches the channel whose id is 12.
            number = Integer.parseInt(chalName.trim());
        } catch (NumberFormatException e) {
            // a spoken channel name, matched below
        }
        int found = -1;
        for (int i = 0; i < chals.size(); i++) {
            Chal chal = chals.get(i);
            // Negative or unparsable text falls through to name matching. The untrimmed text is
            // compared exactly against both name and showName, so "-3" only matches a channel
            // named "-3".
            if (number >= 0 ? chal.getId() == number
                : chalName.equals(chal.getName()) || chalName.equals(chal.getShowName())) {
                found = i;
                break;
            }
        }
        if (!emitter.isDisposed()) {
            emitter.onNext(found);
            emitter.onComplete();
        }
    }
}
