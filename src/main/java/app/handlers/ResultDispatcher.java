/*
 * Dispatches results for several screens through one class. Each interface method casts instance
 * to the type it serves, and type selects the branch only inside accept. subscribe lets a search
 * page fill its kinds into the emitter, apply starts a movie load for a voice result page, and
 * onItemClick forwards a channel position to a live activity. accept stores a play url on a
 * details page, loads kinds into a movies fragment's second row, passes ad items to the main
 * activity, or otherwise resets a recommendation window and dismisses its popup.
 */
package app.handlers;

import android.content.Context;
import android.widget.PopupWindow;

import com.rendara.utils.Utils;
import com.models.vod.fragments.DetailsPageEx;
import com.models.vod.fragments.VoiceResultPage;
import com.renbevia.MainActivity;
import com.prinolix.db.datas.VODPlayUrl;

import app.movies.KindAdapter;
import app.vod.sync.AppSession;
import vod.page.VodListRepository;
import app.recom.RecomWindow;

import java.util.List;

public final class ResultDispatcher implements io.reactivex.functions.Consumer, io.reactivex.ObservableOnSubscribe, io.reactivex.functions.Function, app.dialog.ChangeAccountDialog.ResultListener, com.chad.library.adapter.base.listener.OnItemClickListener {

    public final int type;
    public final Object instance;

    public ResultDispatcher(int i, Object ins) {
        this.type = i;
        this.instance = ins;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter emitter) {
        SearchPageFragment.fillKinds((SearchPageFragment) this.instance, emitter);
    }

    @Override
    public final void accept(Object value) {
        switch (type) {
            case 0:
                DetailsPageEx page = (DetailsPageEx) instance;
                VODPlayUrl playUrl = (VODPlayUrl) value;
                // currentPlayUrl is set before message 35 is sent, so the handler reads the new
                // url.
                page.currentPlayUrl = playUrl;
                Utils.sendMsg(page.handler, 35);
                break;
            case 1:
                MoviesKindFragment fragment = (MoviesKindFragment) instance;
                List kinds = (List) value;
                KindAdapter adapter = fragment.row2Adapter;
                if (adapter != null) {
                    adapter.loadDatas(kinds);
                }
                break;
            // Only types 0, 1 and 4 have their own branches, so types such as 2 or 3 fall to the
            // RecomWindow branch.
            case 4:
                MainActivity activity = (MainActivity) instance;
                List appItems = (List) value;
                com.renbevia.MainActivity.setAdItems(activity, appItems);
                break;
            default:
                RecomWindow window = (RecomWindow) instance;
                Boolean playResult = (Boolean) value;
                window.reset();
                PopupWindow popupWindow = window.popup;
                // The window is reset before the popup is dismissed, and dismissal is skipped when
                // no popup exists.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
        }
    }

    @Override
    public final Object apply(Object value) {
        VoiceResultPage page = (VoiceResultPage) instance;
        List kinds = (List) value;
        page.getClass();
        VodListRepository repo = VodListRepository.getInstance();
        AppSession session = AppSession.getInstance();
        Context context = page.getContext();
        // The load is built from page.pageConfig, the same params object whose pageNum and
        // scanCount the voice page's list consumer reads.
        io.reactivex.Observable loader = repo.loadMovies(session, context, page.pageConfig);
        return loader;
    }

    @Override
    public final void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, android.view.View view, int position) {
        // As the channel list's click callback, instance must be a LiveAct.
        com.renbevia.live.LiveAct.onChalClick((com.renbevia.live.LiveAct) instance, position);
    }
}
