/*
 * A Callable that builds a search command from recognition results; it keeps the activity, but
 * call reads only the list.
 */
package voice;

import com.melmeria.datas.CmdDatas;
import com.models.vod.activities.MainActivity;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Turns the best recognised text on the VOD screens into a command for VodDispatchHandler: the
 * text is a voice search (type 1), shown on the voice result page.
 */
public final class RecognitionTask implements Callable<CmdDatas> {
    public final List<String> results;
    public final MainActivity activity;

    public RecognitionTask(List<String> results, MainActivity activity) {
        this.results = results;
        this.activity = activity;
    }

    @Override
    public final CmdDatas call() {
        CmdDatas cmd = new CmdDatas();
        cmd.cmdType = 1;
        // Only the first entry is used, with surrounding whitespace trimmed. An empty list makes
        // get(0) throw, and a null first entry throws NullPointerException.
        cmd.cmdTexts = new String[]{results.get(0).trim()};
        return cmd;
    }
}
