/*
 * Runs when the Observable is subscribed. It reads only the first recognised result, maps it to a
 * CmdDatas command, and emits that one command followed by completion, unless the subscriber has
 * already disposed.
 */
package app.voice;

import com.melmeria.datas.CmdDatas;
import com.renbevia.live.LiveAct;

import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Turns the best recognised text on the live screen into a channel command: 上一台/上一个 is UP,
 * 下一台/下一个 is DOWN, and any other text switches to the channel of that name or number
 * (SWITCH, text).
 */
public final class ResultsTask implements ObservableOnSubscribe {
    public final List<String> results;
    public final LiveAct activity;

    public ResultsTask(List<String> results, LiveAct activity) {
        this.results = results;
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        // An empty list throws IndexOutOfBoundsException here, before anything is emitted.
        // Surrounding spaces are trimmed, so " 下一台 " still counts as DOWN.
        String text = results.get(0).trim();
        CmdDatas cmd = new CmdDatas();
        if ("上一台".equals(text) || "上一个".equals(text)) {
            cmd.cmdTexts = new String[]{"UP"};
        } else if ("下一台".equals(text) || "下一个".equals(text)) {
            cmd.cmdTexts = new String[]{"DOWN"};
        } else {
            cmd.cmdTexts = new String[]{"SWITCH", text};
        }
        if (!emitter.isDisposed()) {
            emitter.onNext(cmd);
            emitter.onComplete();
        }
    }
}
