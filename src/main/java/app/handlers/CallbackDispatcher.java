/*
 * Bridges several callback interfaces to one object. Only accept uses type to pick a branch, while
 * subscribe, run(Context) and run() each cast instance to one fixed type. subscribe installs a new
 * filter-parameter set on a movies fragment, then emits TRUE and completes. accept either stores
 * loaded detail on a details page and sends message 34, or tells a playback activity its content
 * is loaded. run(Context) executes a Rhino Script in the context's global scope, and run()
 * dismisses a voice dialog.
 */
package app.handlers;

import com.rendara.utils.Utils;
import com.models.vod.fragments.DetailsPageEx;
import com.renbevia.playback.PlayBackAct;

import app.state.VodFilterParams;
import vod.page.VodListRepository;
import detail.MovieDetailInfo;
import app.voice.VoiceDialog;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextAction;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Script;

public final class CallbackDispatcher implements io.reactivex.functions.Consumer, io.reactivex.ObservableOnSubscribe, io.reactivex.functions.Action, ContextAction {

    public final int type;
    public final Object instance;

    public CallbackDispatcher(int i, Object ins) {
        this.type = i;
        this.instance = ins;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter emitter) {
        MoviesKindFragment fragment = (MoviesKindFragment) this.instance;
        fragment.getClass();
        VodListRepository repo = VodListRepository.getInstance();
        repo.getClass();
        VodFilterParams params = new VodFilterParams();
        params.method = "1-1-33";
        params.uiPage = "MoviesPageEx";
        params.active = true;
        // The fragment holds this same params object from here on, so the fields set below also
        // show up through fragment.queryParams.
        fragment.queryParams = params;
        params.singleValue = true;
        params.pageOffset = 140;
        params.listIndex = 0;
        params.sortType = 3;
        params.totalPages = 140;
        emitter.onNext(Boolean.TRUE);
        emitter.onComplete();
    }

    @Override
    public final void accept(Object value) {
        switch (type) {
            case 0:
                DetailsPageEx page = (DetailsPageEx) instance;
                MovieDetailInfo detailInfo = (MovieDetailInfo) value;
                page.getClass();
                // detailInfo is stored before message 34 is sent, so the handler sees the new
                // detail when it handles the message.
                page.detailInfo = detailInfo;
                Utils.sendMsg(page.handler, 34);
                break;
            default:
                PlayBackAct playBack = (PlayBackAct) instance;
                Boolean loadResult = (Boolean) value;
                PlayBackAct.showLoadedContent(playBack);
                break;
        }
    }

    @Override
    public final Object run(Context context) {
        // The script runs with the context's global object as its scope, and whatever exec returns
        // is passed back to the caller of run.
        return ((Script) this.instance).exec(context, ScriptRuntime.getGlobal(context));
    }

    @Override
    public final void run() {
        VoiceDialog.callSuperDismiss((VoiceDialog) this.instance);
    }
}
