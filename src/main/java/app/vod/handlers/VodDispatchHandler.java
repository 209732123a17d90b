/*
 * Serves as one reusable RxJava callback for several VOD screens. As an observable source it pages
 * movie rows out of the local database. As a consumer it handles remote voice and playback
 * commands, restyles subtitles and merges lists. As a function it post-processes detail and search
 * results or starts an EPG query, and as an action it starts a category's loading. The kind number
 * picks the branch inside accept and apply, and the owner object is the screen or state that the
 * branch mutates, alongside singletons such as the database manager, fragment tracker, subtitle
 * manager and host utility.
 */
package app.vod.handlers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.RequestBuilder;
import com.vellanex.data.db.VodMovieDao;
import com.rendara.utils.HostUtil;
import com.rendara.utils.Utils;
import com.luckyhk.tv.R;
import com.models.vod.activities.MainActivity;
import com.models.vod.fragments.DetailsPageEx;
import com.models.vod.fragments.VoiceResultPage;
import com.renbevia.BaseFragment;
import com.renbevia.live.LiveAct;
import com.views.TimeShiftView;
import com.prinolix.db.datas.VodMovie;
import com.melmeria.datas.CmdDatas;
import com.widget.subtitle.widget.SimpleSubtitleView;
import com.widget.subtitle.widget.utils.SubConfig;



import app.subtitle.ui.SubInfo;
import app.subtitle.SubtitleManager;
import app.state.FragmentTracker;
import app.state.TitleYearPatterns;
import app.state.VodFilterParams;
import app.loader.UrlResolver;
import app.handlers.MoviesKindFragment;
import app.handlers.MovieUrlMapper;
import app.handlers.ResultDispatcher;
import app.handlers.SearchPageFragment;
import app.epg.EpgListTask;
import app.epg.EpgQuery;
import app.vod.sync.ActionDispatcher;
import app.vod.sync.AreaListOrDeleteTask;
import app.vod.sync.StartupTask;
import database.DbManager;
import detail.MovieDetailInfo;
import vod.page.VodListRepository;

import org.greenrobot.greendao.query.QueryBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * The behaviour depends on kind, and owner is cast to a different type in each method and kind. In
 * accept, kind 0 expects MainActivity, kind 1 DetailsPageEx and other values ArrayList. In apply,
 * kind 0 expects DetailsPageEx, kind 1 SearchPageFragment and other values LiveAct.ActListener.
 * subscribe() always expects VodFilterParams and run() MoviesKindFragment. A mismatch throws
 * ClassCastException.
 */
public final class VodDispatchHandler implements io.reactivex.functions.Consumer, io.reactivex.functions.Action, TimeShiftView.OnProgChangeListener, io.reactivex.ObservableOnSubscribe, io.reactivex.functions.Function {
    /**
     * Branch selector read only by accept and apply; subscribe and run ignore it.
     */
    public final int kind;
    /**
     * The object each branch casts and mutates; the handler keeps no other state, so handlers
     * sharing one owner share all their effects.
     */
    public final Object owner;

    public VodDispatchHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter emitter) {
        // Page-state object whose currentPage, sortIndex and selection counters are read and
        // rewritten here, so each subscription moves the shared paging position.
        VodFilterParams vodFilterParams = (VodFilterParams) this.owner;
        // When the filter has changed, the paging step is skipped and an empty list is emitted
        // instead, at the end of this method.
        if (!vodFilterParams.changed) {
            // Despite its name, this flag is true only when a page index inside [0, pageLimit) was
            // chosen, and only then is the database queried.
            boolean decrementPage;
            String str = vodFilterParams.lastJson;
            DbManager dbManager = DbManager.getInstance();
            List<VodMovie> vodMovieList = null;
            int selectedCount = vodFilterParams.selectedCount;
            // selectedCount picks the paging move: 1 steps forward one page, 2 defers to
            // decrementPage(), 3 re-uses the current page if it is in range, and any other value
            // loads nothing.
            if (selectedCount != 1) {
                if (selectedCount != 2) {
                    if (selectedCount != 3) {
                        decrementPage = false;
                    } else {
                        int currentPage = vodFilterParams.currentPage;
                        // Example: currentPage 2 with pageLimit 5 stays 2 and is queried, while
                        // currentPage 5 or -1 is refused.
                        if (currentPage < 0 || currentPage >= vodFilterParams.pageLimit) {
                            decrementPage = false;
                        } else {
                            vodFilterParams.currentPage = currentPage;
                            decrementPage = true;
                        }
                    }
                } else {
                    decrementPage = vodFilterParams.decrementPage();
                }
            } else {
                // The forward step locks the params object so the read, increment and write of
                // currentPage cannot interleave with another thread's step synchronized on the
                // same object.
                synchronized (vodFilterParams) {
                    // Example: currentPage 3 with pageLimit 5 gives 4, which is accepted;
                    // currentPage 4 gives 5, which is refused, and the page stays 4.
                    int i = vodFilterParams.currentPage + 1;
                    if (i < 0 || i >= vodFilterParams.pageLimit) {
                        decrementPage = false;
                    } else {
                        vodFilterParams.currentPage = i;
                        decrementPage = true;
                    }
                }
            }
            if (decrementPage) {
                // Queries by current page, totalPages and the last filter JSON; a null result is
                // handled next.
                vodMovieList = dbManager.queryMovies(vodFilterParams.currentPage, vodFilterParams.totalPages, str);
            }
            // Normalises to an empty list so the isEmpty and add calls below, and the emitted
            // value, never see null.
            if (vodMovieList == null) {
                vodMovieList = new ArrayList<>();
            }
            // Only the forward-paging mode reacts to an empty page, either by moving sortIndex on
            // or by ending the list.
            if (vodMovieList.isEmpty() && 1 == vodFilterParams.selectedCount) {
                int i2 = vodFilterParams.sortIndex;
                int i3 = vodFilterParams.pageSize;
                int i4 = i2 + 1;
                // Example: sortIndex 4 with pageSize 5 gives 5, which is accepted and the empty
                // list is emitted for this call; sortIndex 5 gives 6, which is over the limit, so
                // paging is pinned to the last page and the end marker below is added.
                if (i4 <= i3) {
                    vodFilterParams.sortIndex = i4;
                } else {
                    vodFilterParams.currentPage = vodFilterParams.pageLimit - 1;
                    emitter.isDisposed();
                    // an entry with id -1 is emitted when nothing more can be loaded
                    VodMovie movie = new VodMovie();
                    movie.vodId = -1;
                    vodMovieList.add(movie);
                }
            }
            // Nothing is emitted to a disposed emitter; this method never calls onComplete, so
            // each subscription receives at most one list.
            if (!emitter.isDisposed()) {
                emitter.onNext(vodMovieList);
                return;
            }
            return;
        }
        // A changed filter emits an empty list without touching any paging counter.
        if (!emitter.isDisposed()) {
            emitter.onNext(new ArrayList());
        }
    }

    @Override
    public void accept(Object t) {
        // The branch below casts owner and the incoming item to the types that belong to this
        // kind.
        int i = this.kind;
        Object obj = this.owner;
        switch (i) {
            case 0:
                MainActivity mainActivity = (MainActivity) obj;
                CmdDatas cmdDatas = (CmdDatas) t;
                mainActivity.getClass();
                int i3 = cmdDatas.cmdType;
                // Only cmdType 1 (voice query text) and cmdType 4 (playback command for the open
                // details page) are handled; other command types do nothing.
                if (i3 != 1) {
                    if (i3 == 4) {
                        // The tracker's list acts as the page stack: its last element is taken as
                        // the fragment on screen, or null when the list is empty.
                        FragmentTracker fragmentTracker = FragmentTracker.getInstance();
                        int trackedCount = fragmentTracker.fragments.size();
                        BaseFragment currentFragment = trackedCount == 0 ? null : fragmentTracker.fragments.get(trackedCount - 1);
                        if (currentFragment instanceof DetailsPageEx) {
                            DetailsPageEx detailsPageEx = (DetailsPageEx) currentFragment;
                            // Commands are dropped until the page has its detail info, because the
                            // episode bounds check below reads it.
                            if (detailsPageEx.detailInfo != null) {
                                // cmdTexts[0] names the command; for REWIND, FORWARD and SWITCH,
                                // cmdTexts[1] carries a number, and a non-numeric value there
                                // throws NumberFormatException from the parse.
                                String str = cmdDatas.cmdTexts[0];
                                str.getClass();
                                // Names are matched exactly, including the spellings FULLSCRENN
                                // and NON_FULLSCRENN; an unknown name leaves -1 and reaches the
                                // default branch, which does nothing.
                                int action = -1;
                                switch (str) {
                                    case "REWIND":
                                        action = 0;
                                        break;
                                    case "SWITCH":
                                        action = 1;
                                        break;
                                    case "SCALE_SMALL":
                                        action = 2;
                                        break;
                                    case "UP":
                                        action = 3;
                                        break;
                                    case "DOWN":
                                        action = 4;
                                        break;
                                    case "PLAY":
                                        action = 5;
                                        break;
                                    case "FORWARD":
                                        action = 6;
                                        break;
                                    case "PAUSE":
                                        action = 7;
                                        break;
                                    case "FULLSCRENN":
                                        action = 8;
                                        break;
                                    case "NON_FULLSCRENN":
                                        action = 9;
                                        break;
                                    case "SCALE_BIG":
                                        action = 10;
                                        break;
                                    case "RE_PLAY":
                                        action = 11;
                                        break;
                                    default:
                                        break;
                                }
                                switch (action) {
                                    case 0:
                                        // The rewind target is the current position minus the
                                        // given amount, truncated to int; example: position 30000
                                        // and "10000" give 20000, which is posted to the page
                                        // handler, while "40000" gives -10000 and is ignored.
                                        int currentPosition = (int) (detailsPageEx.videoView.getCurrentPosition() - Long.parseLong(cmdDatas.cmdTexts[1]));
                                        if (currentPosition >= 0) {
                                            Utils.sendMsgArg1(detailsPageEx.handler, currentPosition, 59);
                                            return;
                                        }
                                        return;
                                    case 1:
                                        // Episode numbers arrive 1-based; example: "3" selects
                                        // index 2, used only if it is below episodeCount, while
                                        // "0" or a negative value is clamped to the first episode.
                                        int parseInt = Integer.parseInt(cmdDatas.cmdTexts[1]) - 1;
                                        if (parseInt < 0 || parseInt < detailsPageEx.detailInfo.episodeCount) {
                                            if (parseInt < 0) {
                                                parseInt = 0;
                                            }
                                            VodMovie vodMovie = detailsPageEx.vodMovie;
                                            // Play URLs are reloaded only when the index actually
                                            // changes, so repeating the current episode does
                                            // nothing.
                                            if (parseInt != vodMovie.playPos) {
                                                vodMovie.playPos = parseInt;
                                                detailsPageEx.loadPlayUrls();
                                                return;
                                            }
                                            return;
                                        }
                                        return;
                                    case 2:
                                    case 9:
                                        // SCALE_SMALL and NON_FULLSCRENN share one path that
                                        // toggles only when the page is fullscreen, so repeating
                                        // them leaves it windowed.
                                        if (detailsPageEx.isFullscreen) {
                                            detailsPageEx.toggleFullscreen();
                                            return;
                                        }
                                        return;
                                    case 3:
                                        // UP and DOWN both call playNext, differing only in the
                                        // first argument, true for UP and false for DOWN.
                                        detailsPageEx.playNext(true, false);
                                        return;
                                    case 4:
                                        detailsPageEx.playNext(false, false);
                                        return;
                                    case 5:
                                    case 11:
                                        // PLAY and RE_PLAY toggle only when stopped and PAUSE only
                                        // when playing, so togglePlay never flips the state the
                                        // wrong way.
                                        if (!detailsPageEx.videoView.isPlaying()) {
                                            detailsPageEx.togglePlay();
                                            return;
                                        }
                                        return;
                                    case 6:
                                        // The forward target is the position plus the amount;
                                        // example: position 30000 and "15000" give 45000, which is
                                        // posted only if it does not exceed durationMs.
                                        int parseLong = (int) (detailsPageEx.videoView.getCurrentPosition() + Long.parseLong(cmdDatas.cmdTexts[1]));
                                        if (parseLong <= detailsPageEx.durationMs) {
                                            Utils.sendMsgArg1(detailsPageEx.handler, parseLong, 59);
                                            return;
                                        }
                                        return;
                                    case 7:
                                        if (detailsPageEx.videoView.isPlaying()) {
                                            detailsPageEx.togglePlay();
                                            return;
                                        }
                                        return;
                                    case 8:
                                    case 10:
                                        // SCALE_BIG and FULLSCRENN enter fullscreen only when the
                                        // page is not already in it.
                                        if (!detailsPageEx.isFullscreen) {
                                            detailsPageEx.toggleFullscreen();
                                            return;
                                        }
                                        return;
                                    default:
                                        return;
                                }
                            }
                        }
                    }
                } else {
                    FragmentTracker fragmentTracker = FragmentTracker.getInstance();
                    int trackedCount = fragmentTracker.fragments.size();
                    BaseFragment fetchCurrentFragment2 = trackedCount == 0 ? null : fragmentTracker.fragments.get(trackedCount - 1);
                    // For voice text, a result page already on top is simply re-queried at the end
                    // of this block; otherwise the stack is searched.
                    if (!(fetchCurrentFragment2 instanceof VoiceResultPage)) {
                        ArrayList<BaseFragment> arrayList = fragmentTracker.fragments;
                        int size = arrayList == null ? 0 : arrayList.size();
                        int i4;
                        VoiceResultPage voiceResultPage = null;
                        boolean z = false;
                        // The first VoiceResultPage in the list is taken; the extra i4++ before
                        // break leaves i4 just past it, because break skips the loop's own
                        // increment, and with no match i4 ends at size.
                        for (i4 = 0; i4 < size; i4++) {
                            BaseFragment baseFragment = arrayList.get(i4);
                            if (baseFragment instanceof VoiceResultPage) {
                                voiceResultPage = (VoiceResultPage) baseFragment;
                                z = true;
                                i4++;
                                break;
                            }
                        }
                        // pops every fragment stacked above the found result page
                        for (; i4 < size; i4++) {
                            // Example: five tracked fragments with the result page at index 1 give
                            // i4 = 2, so the back stack is popped three times; with no result page
                            // nothing is popped.
                            FragmentManager supportFragmentManager = mainActivity.getSupportFragmentManager();
                            supportFragmentManager.popBackStack();
                        }
                        // A found page gets the new query and reloads; without one, a new result
                        // page for the text is shown through changeFragment.
                        if (z) {
                            String str2 = cmdDatas.cmdTexts[0];
                            voiceResultPage.query.set(str2);
                            voiceResultPage.loadResults(false);
                            return;
                        }
                        mainActivity.changeFragment(new VoiceResultPage(cmdDatas.cmdTexts[0]));
                        return;
                    }
                    VoiceResultPage voiceResultPage2 = (VoiceResultPage) fetchCurrentFragment2;
                    String str3 = cmdDatas.cmdTexts[0];
                    voiceResultPage2.query.set(str3);
                    voiceResultPage2.loadResults(false);
                    return;
                }
                return;
            case 1:
                // Kind 1 receives a subtitle item for the details page.
                DetailsPageEx detailsPageEx2 = (DetailsPageEx) obj;
                SubInfo subInfo = (SubInfo) t;
                detailsPageEx2.getClass();
                // Nothing happens when the page has no subtitle view.
                if (detailsPageEx2.subtitleView != null) {
                    SubtitleManager instance = SubtitleManager.getInstance();
                    SimpleSubtitleView simpleSubtitleView = detailsPageEx2.subtitleView;
                    if (simpleSubtitleView != null) {
                        SubConfig subConfig = instance.config;
                        // Position, background, width, font colour and font size from the
                        // manager's current config are reapplied before the new subtitle source is
                        // set; with no config the view keeps its styling but still gets the path.
                        if (subConfig != null) {
                            instance.setPosition(simpleSubtitleView, subConfig.margin, subConfig.gravity, false);
                            SubConfig subConfig2 = instance.config;
                            instance.setBackground(simpleSubtitleView, subConfig2.backgroundColor, subConfig2.backgroundTransparency, false, true);
                            instance.setWidth(simpleSubtitleView, instance.config.widthType, false);
                            instance.setFontColor(simpleSubtitleView, instance.config.fontColor, false);
                            instance.setFontSize(simpleSubtitleView, instance.config.fontSize, false);
                        }
                    } else {
                        instance.getClass();
                    }
                    detailsPageEx2.subtitleView.setSubtitlePath(subInfo);
                    return;
                }
                return;
            default:
                ((ArrayList) obj).addAll((ArrayList) t);
                return;
        }
    }

    @Override
    public Object apply(Object obj) {
        boolean z;
        VodMovie vodMovie;
        int intValue;
        VodMovie vodMovie2 = null;
        int i = this.kind;
        Object obj2 = this.owner;
        switch (i) {
            case 0:
                // Kind 0 post-processes detail info for the details page and also restores the
                // page's favourite flag and play position.
                DetailsPageEx detailsPageEx = (DetailsPageEx) obj2;
                MovieDetailInfo movieDetailInfo = (MovieDetailInfo) obj;
                detailsPageEx.getClass();
                // A null detail skips the URL, title and range work but still runs the database
                // lookups below, and null is returned.
                if (movieDetailInfo != null) {
                    String curDataHost = HostUtil.Ins().getCurDataHost();
                    VodListRepository.getInstance().getClass();
                    // Image and cover URLs are resolved against the current data host through
                    // UrlResolver.
                    movieDetailInfo.imageUrl = UrlResolver.resolveUrl(curDataHost, movieDetailInfo.imageUrl);
                    VodListRepository.getInstance().getClass();
                    movieDetailInfo.coverUrl = UrlResolver.resolveUrl(curDataHost, movieDetailInfo.coverUrl);
                    String str = movieDetailInfo.title;
                    if (!TextUtils.isEmpty(str)) {
                        // When the title pattern matches, the title is replaced by the pattern's
                        // last capture group.
                        Matcher matcher = TitleYearPatterns.titleYearPattern.matcher(str);
                        if (matcher.find()) {
                            movieDetailInfo.title = matcher.group(matcher.groupCount());
                        }
                    }
                    // episode range labels such as "1-20", "21-40"
                    ArrayList arrayList = new ArrayList();
                    int i3 = movieDetailInfo.episodeCount;
                    // Ceiling division into ranges of zyCount episodes; example: 45 episodes with
                    // zyCount 20 give 3 ranges, "1-20", "21-40" and "41-45", the last one capped
                    // by Math.min at the episode count.
                    int i4 = i3 / detailsPageEx.zyCount;
                    if (i3 % detailsPageEx.zyCount != 0) {
                        i4++;
                    }
                    for (int i5 = 0; i5 < i4; i5++) {
                        int i6 = detailsPageEx.zyCount;
                        int i7 = i5 * i6;
                        arrayList.add(String.format("%d-%d", Integer.valueOf(i7 + 1), Integer.valueOf(Math.min(i6 + i7, i3))));
                    }
                    movieDetailInfo.episodeRanges = arrayList;
                }
                DbManager dbManager = DbManager.getInstance();
                boolean z2 = true;
                // isFav is true only if a favourite row exists for this vodId.
                if (dbManager.findFavorite(detailsPageEx.vodMovie.vodId) != null) {
                    z = true;
                } else {
                    z = false;
                }
                detailsPageEx.isFav = z;
                int i8 = detailsPageEx.vodMovie.vodId;
                // Looks up stored movie rows with the same vodId; the first match supplies the
                // saved episode position.
                QueryBuilder<VodMovie> queryBuilder = dbManager.dbHelper.daoSession.getVodMovieDao().queryBuilder();
                queryBuilder.where(VodMovieDao.Properties.VodId.eq(i8));
                List<VodMovie> e = queryBuilder.list();
                if (e != null && !e.isEmpty()) {
                    vodMovie = e.get(0);
                } else {
                    vodMovie = null;
                }
                vodMovie2 = vodMovie;
                if (vodMovie2 == null) {
                    z2 = false;
                }
                // With no stored row, play starts at episode 0; a stored negative position is also
                // clamped to 0.
                if (!z2) {
                    detailsPageEx.vodMovie.playPos = 0;
                } else {
                    int i9 = vodMovie2.playPos;
                    if (i9 >= 0) {
                        intValue = i9;
                    } else {
                        intValue = 0;
                    }
                    detailsPageEx.vodMovie.playPos = intValue;
                }
                // Returns the same object it received, now modified in place.
                return movieDetailInfo;
            case 1:
                // Kind 1 normalises search-result URLs and prefetches covers.
                SearchPageFragment searchPageFragment = (SearchPageFragment) obj2;
                List<VodMovie> list = (List) obj;
                // A null list counts as empty and is returned as null.
                int size = list == null ? 0 : list.size();
                Context context = searchPageFragment.getContext();
                for (int i11 = 0; i11 < size; i11++) {
                    VodMovie vodMovie3 = list.get(i11);
                    String str2 = vodMovie3.imageUrl;
                    // A relative image path becomes the host plus a slash-prefixed path; example:
                    // "img/a.jpg" becomes host + "/img/a.jpg", "/img/a.jpg" only gains the host,
                    // and values starting with "http" are left alone.
                    if (!TextUtils.isEmpty(str2) && !str2.startsWith("http")) {
                        if (!str2.startsWith("/")) {
                            str2 = "/".concat(str2);
                        }
                        vodMovie3.imageUrl = HostUtil.Ins().getCurDataHost() + str2;
                    }
                    String str3 = vodMovie3.coverUrl;
                    // Cover URLs get the same rewrite, and then any non-empty cover, whether
                    // absolute or rewritten, is queued for download; image URLs are not
                    // prefetched.
                    if (!TextUtils.isEmpty(str3)) {
                        if (!str3.startsWith("http")) {
                            if (!str3.startsWith("/")) {
                                str3 = "/".concat(str3);
                            }
                            str3 = HostUtil.Ins().getCurDataHost() + str3;
                            vodMovie3.coverUrl = str3;
                        }
                        // downloads the cover image in the background
                        RequestBuilder<File> request = com.bumptech.glide.Glide.with(context).downloadOnly().load(str3);
                        request.getClass();
                        // submit() starts the Glide download without waiting for it, and the
                        // returned future is not kept.
                        request.submit();
                    }
                }
                return list;
            default:
                // Other kinds ignore the Boolean input and start an EPG lookup for the channel
                // named in the activity's launch intent.
                LiveAct.ActListener actListener = (LiveAct.ActListener) obj2;
                Boolean bool = (Boolean) obj;
                Intent intent = actListener.activity.getIntent();
                String str4 = null;
                if (intent != null) {
                    // The extra's key comes from a string resource; a missing intent or extra
                    // leaves the name null, and it is passed on as null.
                    str4 = intent.getStringExtra(actListener.activity.getString(R.string.google_tv_channel_intent_chal_name));
                }
                // Returns a new Observable rather than a value, set to subscribe on the
                // computation scheduler, so no lookup runs until the caller subscribes to it.
                return io.reactivex.Observable.create(new EpgQuery(0, str4)).subscribeOn(io.reactivex.schedulers.Schedulers.computation());
        }
    }

    @Override
    public void run() {
        MoviesKindFragment moviesKindFragment = (MoviesKindFragment) this.owner;
        // Categories whose typeId equals the yy tag string are loaded by the vod_language column
        // with a language value from resources; all other categories load by type_id.
        if (moviesKindFragment.getString(R.string.home_kind_tag_yy).equals(moviesKindFragment.kind.typeId)) {
            moviesKindFragment.loadMovies("vod_language", moviesKindFragment.getString(R.string.home_kind_tag_yy_vod_lang), false);
        } else {
            moviesKindFragment.loadMovies("type_id", moviesKindFragment.kind.typeId, false);
        }
        // Three further loads then run on the io scheduler, each delivering its result on the main
        // thread to a handler bound to this same fragment: the EPG list, the area list and the
        // startup task.
        Context context = moviesKindFragment.getContext();
        VodListRepository.getInstance().getClass();
        EpgListTask queryEpgListTask = new EpgListTask(context, moviesKindFragment.kind);
        io.reactivex.Observable.create(queryEpgListTask).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ActionDispatcher(2, moviesKindFragment));
        VodListRepository.getInstance().getClass();
        AreaListOrDeleteTask areaListOrDeleteTask = new AreaListOrDeleteTask(context, moviesKindFragment.kind, 1);
        io.reactivex.Observable.create(areaListOrDeleteTask).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResultDispatcher(1, moviesKindFragment));
        VodListRepository.getInstance().getClass();
        StartupTask startupTask = new StartupTask(context, 1);
        io.reactivex.Observable.create(startupTask).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new MovieUrlMapper(moviesKindFragment));
    }
}
