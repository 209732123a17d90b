/*
 * Backs an Rx source that maps speech results on the home screen to a CmdDatas command and emits
 * it once.
 */
package speech;

import com.melmeria.datas.CmdDatas;
import com.renbevia.MainActivity;

import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Turns the best recognised text on the home screen into a command: the names of the three
 * sections (回看, 点播, 直播) open that section (type 2), any other text is a search (type 1).
 */
public final class SpeechResultSource implements ObservableOnSubscribe {
    public final List<String> results;
    public final MainActivity activity;

    public SpeechResultSource(List<String> results, MainActivity activity) {
        this.results = results;
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        // Only the first result is read, trimmed; an empty list throws before anything is emitted.
        String text = results.get(0).trim();
        CmdDatas cmd = new CmdDatas();
        // Matching is exact, so a phrase that merely contains a section name becomes a search for
        // the whole text.
        cmd.cmdType = "回看".equals(text) || "点播".equals(text) || "直播".equals(text) ? 2 : 1;
        cmd.cmdTexts = new String[]{text};
        if (!emitter.isDisposed()) {
            emitter.onNext(cmd);
            emitter.onComplete();
        }
    }
}
