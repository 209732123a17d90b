/*
 * Runs one of three deferred actions, chosen by type, and casts ins and arg to the types that
 * action expects, so a mismatched pair fails with ClassCastException when it runs. Type 0 moves a
 * details page to a new movie. It empties the episode and play-url adapters, saves the play
 * position and stops the player, then clears the state flags, text views and cached detail fields.
 * It then resets focus and the favorite button and calls loadDetail last. Type 1 shows a toast
 * built from a live channel's name and the fav_del string.
 */
package app.handlers;

import com.vallarex.live.Chal;
import com.luckyhk.tv.R;
import com.models.vod.fragments.DetailsPageEx;
import com.models.vod.views.medias.IjkVideoView;
import com.renbevia.crlive.CRLiveAct;
import com.utils.AppMain;
import com.prinolix.db.datas.VODPlayUrl;
import com.prinolix.db.datas.VodMovie;

import app.movies.MovieContentAdapter;
import app.movies.PlayUrlAdapter;

import java.util.List;

public final class ActionRunnable implements Runnable {

    public final int type;
    public final Object ins;
    public final Object arg;

    public ActionRunnable(Object ins, Object arg, int type) {
        this.type = type;
        this.ins = ins;
        this.arg = arg;
    }

    @Override
    public final void run() {
        // type is fixed at construction, so an instance always runs the same branch, and any value
        // other than 0 or 1 falls to the default branch.
        switch (type) {
            case 0:
                final DetailsPageEx page = (DetailsPageEx) ins;
                final VodMovie item = (VodMovie) arg;
                // Update vodMovie reference
                page.vodMovie = item;
                // Reset episode adapter
                MovieContentAdapter episodeAdapter = page.episodeAdapter;
                List<VodMovie> episodes = episodeAdapter.movies;
                // The list is cleared in place before the reference is dropped, so any other
                // holder of the same list object also sees it empty.
                if (episodes != null) {
                    episodes.clear();
                    episodeAdapter.movies = null;
                }
                episodeAdapter.movies = null;
                // selectedPosition goes back to 0 so the new movie's episode list starts from its
                // first entry.
                episodeAdapter.selectedPosition = 0;
                episodeAdapter.notifyDataSetChanged();
                // Reset play url adapter
                PlayUrlAdapter playUrlAdapter = page.playUrlAdapter;
                List<VODPlayUrl> playUrls = playUrlAdapter.playUrls;
                if (playUrls != null) {
                    playUrls.clear();
                    playUrlAdapter.playUrls = null;
                }
                playUrlAdapter.playUrls = null;
                playUrlAdapter.notifyDataSetChanged();
                // Reset player
                page.videoView.setRender(1);
                // savePlayPosition runs before stopPlayback below, so it reads the player state of
                // the movie being left.
                page.savePlayPosition();
                page.playerReady = false;
                IjkVideoView videoView = page.videoView;
                if (videoView != null) {
                    videoView.stopPlayback();
                    page.videoView.getClass();
                    IjkVideoView.resetPlayers();
                    page.videoView.setRender(0);
                }
                page.showLoading(false);
                page.showOrHideCtrl(false, false, false, false);
                // Reset state flags
                page.isFullscreen = false;
                page.playerReady = false;
                page.resumeFlag = false;
                page.isFav = false;
                // Reset UI text
                page.titleText.setText("");
                page.dyText.setText("");
                page.zyText.setText("");
                page.jjText.setText("");
                page.ctrlTitleText.setText("");
                page.timeText.setText("");
                page.speedText.setText("");
                // Reset data fields
                page.durationMs = 0L;
                page.durationText = "";
                page.detailInfo = null;
                page.currentPlayUrl = null;
                // Reset focus and favorite button
                page.setBottomBarFocus(false);
                page.setTopBarFocus(true);
                // The favorite button gets the unfav text and fixed show states, the same start
                // state for every movie, which matches isFav having been set false above.
                page.favButton.setText(page.getString(R.string.unfav));
                page.favButton.setShowState(true);
                page.favButton.setShowState2(false);
                // Load detail
                page.loadDetail(true);
                break;
            case 1:
                CRLiveAct.FavoriteTask task = (CRLiveAct.FavoriteTask) ins;
                Chal itemData = (Chal) arg;
                task.getClass();
                // AppMain.toSer builds the toast text from the channel name and the fav_del
                // string, which is looked up through task.this$0.
                CRLiveAct.showToast(AppMain.toSer(itemData.getName(), task.this$0.getString(R.string.fav_del)));
                break;
            default:
                subtitle.SubtitleParser.Callback callback = (subtitle.SubtitleParser.Callback) ins;
                Exception e = (Exception) arg;
                subtitle.SubtitleLoadCallback callbackImpl = (subtitle.SubtitleLoadCallback) callback;
                callbackImpl.getClass();
                break;
        }
    }
}
