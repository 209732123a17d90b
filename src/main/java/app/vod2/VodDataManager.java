/*
 * Runs the VOD screens' loading work as Runnable tasks submitted to AppSession, and tracks one
 * task and its Future for each kind of job, so a new request first clears and cancels the previous
 * one. The tasks fetch text from the API host through OKHttpUtils and retry while the reply is
 * empty. They hand the reply to parsers that work with BelvidorDbManager's tables, then read pages
 * back from the database and post them to the caller's Handler in a Bundle under integer message
 * codes. Movie lists run as a chain: InitKindTask loads server page 1 and starts MoviesTask;
 * MoviesTask serves a UI page from the database and starts ServerMoviesTask when that page is
 * empty and showEmpty is false; ServerMoviesTask fetches a further page and restarts MoviesTask
 * with showEmpty true. Favorites and history pages come only from the database through
 * PageLoadTask, which FavoriteToggleTask restarts after each change.
 */
package app.vod2;

import android.content.Context;
import android.content.res.Resources;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;

import com.googletranslationer.db.cls.TranslationDBMgr;
import com.googletranslationer.db.datas.TranslationEntry;
import com.rendara.utils.AppAdapter;
import com.rendara.utils.MLog;
import com.rendara.utils.OKHttpUtils;
import com.rendara.utils.Utils;
import com.luckyhk.tv.R;
import com.models.belvidor.datas.BELVIDORKind;
import com.models.belvidor.datas.BELVIDORMovie;
import com.models.belvidor.datas.BELVIDORMovieUrl;

import db.BelvidorDbHelper;
import db.BelvidorDbManager;
import detail.MovieDetailBuilder;
import app.dns.FocusEffects;
import app.focus.FocusHelper;
import language.LanguageUtils;
import listener.VodKindListener;
import listener.VodMovieListener;
import app.belvidor.parser.KindParser;
import app.belvidor.parser.MovieDetailParser;
import app.belvidor.parser.MovieParser;
import app.vod.sync.AppSession;
import app.dalretix.DalreTixFragment;
import app.dalretix.VodDetailFragment;
import app.dalretix.VodMainFragment;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.concurrent.Future;

/**
 * Shared through getInstance; its public task and Future fields are also replaced from inside the
 * tasks, e.g. MoviesTask stores a new ServerMoviesTask straight into serverMoviesTask and
 * serverMoviesFuture.
 */
public final class VodDataManager
{
    public static VodDataManager instance = null;
    /**
     * Each task field pairs with the Future below it. The start and cancel methods call clear() on
     * the old task and cancel(true) on its Future, null both, and only then submit a replacement,
     * so each pair tracks at most the newest request.
     */
    public MediaKindsTask mediaKindsTask;
    public Future<?> mediaKindsFuture;
    public KindsLoadTask kindsLoadTask;
    public Future<?> kindsLoadFuture;
    public InitKindTask initKindTask;
    public Future<?> initKindFuture;
    public MoviesTask moviesTask;
    public Future<?> moviesFuture;
    public ServerMoviesTask serverMoviesTask;
    public Future<?> serverMoviesFuture;
    public MovieDetailsTask detailsTask;
    public Future<?> detailsFuture;
    public MovieUrlTask urlTask;
    public Future<?> urlFuture;
    public SpeedMonitorTask speedTask;
    public Future<?> speedFuture;
    public PageLoadTask pageTask;
    public Future<?> pageFuture;
    /**
     * Both listener lists refuse duplicates through indexOf, so equals() decides whether two
     * listeners count as the same one.
     */
    public ArrayList<VodKindListener> kindListeners = new ArrayList<VodKindListener>();
    public ArrayList<VodMovieListener> movieListeners = new ArrayList<VodMovieListener>();
    /** Kind lists the CR VOD screen keeps; its MainActivity empties them when it closes. */
    public ArrayList primaryList;
    public ArrayList secondaryList;

    /**
     * The first null check skips the lock once the instance exists; the second check inside the
     * class lock stops two threads that both saw null from each creating an instance.
     */
    public static VodDataManager getInstance()
    {
        if(instance == null)
        {
            synchronized (VodDataManager.class)
            {
                if (instance == null)
                    instance = new VodDataManager();
            }
        }
        return instance;
    }

    /**
     * A null listener, or one already in the list, is ignored.
     */
    public void addVodKindListener(final VodKindListener listener)
    {
        if(listener == null || kindListeners == null) return;

        if(kindListeners.indexOf(listener) < 0)
            kindListeners.add(listener);
    }

    /**
     * Removing a listener that is not in the list does nothing; remove(Object) drops the first
     * equal entry, and the add method keeps that entry unique.
     */
    public void delVodKindListener(final VodKindListener listener)
    {
        if(listener == null || kindListeners == null) return;

        int index = kindListeners.indexOf(listener);
        if(index >= 0)
            kindListeners.remove(listener);
    }

    /**
     * Same duplicate rule as for kind listeners, applied to movieListeners.
     */
    public void addVodMovieListener(final VodMovieListener listener)
    {
        if(listener == null || kindListeners == null) return;

        if(movieListeners.indexOf(listener) < 0)
            movieListeners.add(listener);
    }

    public void delVodMovieListener(final VodMovieListener listener)
    {
        if(listener == null || kindListeners == null) return;

        if(movieListeners.indexOf(listener) >= 0)
            movieListeners.remove(listener);
    }

    /**
     * Clears the old task first, so if it has not started yet its run sees a null manager and
     * returns; then its Future is cancelled with interruption. With same false, forward moves one
     * page back and false moves one page on. With same true the index is kept and clamped to the
     * new page count.
     */
    public final void startPageLoad(final Context context, final Handler handler, final BELVIDORKind kind,
            final boolean forward, boolean same){
        if(pageTask != null)
        {
            pageTask.clear();
            pageTask = null;
        }
        if(pageFuture != null)
        {
            pageFuture.cancel(true);
            pageFuture = null;
        }
        pageFuture = AppSession.getInstance().submit(pageTask =
                                                            new PageLoadTask(this, context, kind, handler, forward, same));
    }

    /**
     * Reads the child kinds of kind on the session executor; any earlier request is cleared and
     * cancelled first, so the fields track only the newest one.
     */
    public final void startKindsLoad(final Context context, final VodMainFragment.MessageHandler handler,
            final BELVIDORKind kind){
        if(kindsLoadTask != null)
        {
            kindsLoadTask.clear();
            kindsLoadTask = null;
        }
        if(kindsLoadFuture != null)
        {
            kindsLoadFuture.cancel(true);
            kindsLoadFuture = null;
        }
        kindsLoadFuture = AppSession.getInstance().submit(kindsLoadTask =
                                                             new KindsLoadTask(context, handler, kind));
    }

    /**
     * Here the Future is cancelled before the task is cleared, the reverse of startPageLoad; in
     * both orders the old MoviesTask ends with null fields. retry becomes MoviesTask.showEmpty and
     * mode becomes its startPage; ServerMoviesTask calls back in here with retry true.
     */
    public final void startMoviesLoad(final BELVIDORKind kind,
            final Context context,
            final boolean forward,
            final boolean retry,
            final Handler handler,
            final int mode,
            final String keyword
    ){
        if(moviesFuture != null)
        {
            moviesFuture.cancel(true);
            moviesFuture = null;
        }
        if(moviesTask != null)
        {
            moviesTask.clear();
            moviesTask = null;
        }
        moviesFuture = AppSession.getInstance().submit(moviesTask =
                                                          new MoviesTask(this, kind, context, forward, retry, handler, mode, keyword));
    }

    /**
     * Resolves the play entry of movie on the executor and replaces any earlier URL request.
     */
    public final void startMovieUrlLoad(final Context context, final BELVIDORMovie movie,
            final MovieDetailBuilder params, final VodDetailFragment.MessageHandler handler)
    {
        if(urlFuture != null)
        {
            urlFuture.cancel(true);
            urlFuture = null;
        }
        if(urlTask != null)
        {
            urlTask.clear();
            urlTask = null;
        }
        urlFuture = AppSession.getInstance().submit(urlTask = new MovieUrlTask(context,
                                                                                  movie, params, handler));
    }

    /**
     * A pending InitKindTask that has not run yet returns at once, because clear() nulls its
     * manager.
     */
    public final void cancelInitKind()
    {
        if(initKindFuture != null)
        {
            initKindFuture.cancel(true);
            initKindFuture = null;
        }
        if(initKindTask != null)
        {
            initKindTask.clear();
            initKindTask = null;
        }
    }

    /**
     * MoviesTask calls this before it submits a new ServerMoviesTask, so server fetches for the
     * same list do not pile up.
     */
    public final void cancelServerMovies()
    {
        if(serverMoviesFuture != null)
        {
            serverMoviesFuture.cancel(true);
            serverMoviesFuture = null;
        }
        if(serverMoviesTask != null)
        {
            serverMoviesTask.clear();
            serverMoviesTask = null;
        }
    }

    /**
     * clear() sets running to false, which ends SpeedMonitorTask's loop at its next check.
     * cancel(true) interrupts the one-second sleep, so the task does not have to finish its wait
     * before it exits.
     */
    public final void stopSpeedMonitor()
    {
        if(speedTask != null)
        {
            speedTask.clear();
            speedTask = null;
        }
        if(speedFuture != null)
        {
            speedFuture.cancel(true);
            speedFuture = null;
        }
    }

    /**
     * Loads server page 1 of kind into an emptied movie table, makes sure the kind row and the
     * stored overall total exist, then calls startMoviesLoad to show the first UI page. For kid
     * -1, filterType chooses a letter search or a title search; for filter kinds, keyword supplies
     * the category.
     */
    public static final class InitKindTask implements Runnable
    {
        public Handler handler;
        public BELVIDORKind kind;
        public VodDataManager manager;
        public final int filterType;
        public final String keyword;
        public Context context;

        public InitKindTask(VodDataManager manager, BELVIDORKind kind,
                final Context context, Handler handler, int filterType, String keyword)
        {
            this.manager = manager;
            this.kind = kind;
            this.handler = handler;
            this.filterType = filterType;
            this.keyword = keyword;
            this.context = context;
        }

        /**
         * Drops all references, so a cleared task returns early from run and no longer holds the
         * Context or the Handler.
         */
        public final void clear()
        {
            handler = null;
            kind = null;
            manager = null;
            context = null;
        }

        @Override
        public final void run()
        {
            // clear() sets this to null when the task is cancelled before it begins.
            if(manager == null)
                return;
            try
            {
                final long startTime = System.currentTimeMillis();
                final BelvidorDbManager mvDbMgr = BelvidorDbManager.getInstance();
                final int kindId = kind.kid;
                BELVIDORKind oldKind = mvDbMgr.getKind(kindId);
                // The hot-search kind is recognised by its name matching the localized string, not
                // by its id.
                final boolean hotFlag = kind.name.
                        equals(context.getString(R.string.hot_search));

                FocusHelper.reset();

                final BelvidorDbHelper dao = mvDbMgr.dbHelper;
                // Inserts kind if its id is new and rewrites the row if the name changed;
                // otherwise the stored copy is the one handed to parseMovies below.
                if(oldKind == null)
                {
                    dao.daoSession.getBELVIDORKindDao().insert(kind);
                    oldKind = kind;
                }
                else if(!oldKind.name.equals(kind.name))
                {
                    mvDbMgr.updateKind(kind);
                    oldKind = kind;
                }
                final StringBuilder sb = new StringBuilder();
                // For kid -1, hot search sends an empty category, filter types 0 and 1 send the
                // kind name as letter, and 2 sends it as title. Any other filterType adds no
                // leading parameter, so the query starts with '&page='.
                if(kindId == -1)
                {
                    if(hotFlag)
                        sb.append("?category=");
                    else if(filterType == 0 || filterType == 1)
                        sb.append("?letter=").append(kind.name);
                    else if(filterType == 2)
                        sb.append("?title=").append(kind.name);
                }
                else if(kind.pid == -4)
                {
                    final String sAll = context.getString(R.string.all);
                    // The bracket makes '|' a literal in the regex. The name must hold at least
                    // four '|'-separated fields, because fields 1 to 3 are read as area, language
                    // and year; fewer fields throw an index exception, and the catch ends the
                    // task.
                    final String[] sArrays = kind.name.split("[|]");
                    String sArea = sArrays[1];
                    String sLang = sArrays[2];
                    String sYear = sArrays[3];
                    final boolean areaAllFlag = sArea.equals(sAll);
                    final boolean langAllFlag = sLang.equals(sAll);
                    final boolean yearAllFlag = sYear.equals(sAll);
                    // A field equal to the localized 'all' text is sent empty. Area and language
                    // values are mapped back from the user's language to their source text when
                    // the translation table has an entry, and sent unchanged when it has none;
                    // year is never translated.
                    if(!areaAllFlag) {

                        final TranslationEntry tranEntry = TranslationDBMgr.Ins().queryTranslationEntryTrans(sArea,
                                LanguageUtils.getLanguage(context));
                        if (tranEntry != null) {
                            sArea = tranEntry.getSrcText();
                        }
                    }
                    if(!langAllFlag) {
                        final TranslationEntry tranEntry = TranslationDBMgr.Ins().queryTranslationEntryTrans(sLang,
                                LanguageUtils.getLanguage(context));
                        if (tranEntry != null) {
                            sLang = tranEntry.getSrcText();
                        }
                    }

                    MLog.d("a", "exKindName "+keyword);

                    // A keyword of "-5" leaves the category parameter out; any other keyword,
                    // including an empty one, is sent as the category.
                    if (!keyword.equals(String.valueOf(-5)))
                        sb.append("?category=").append(keyword).append("&area=")
                                .append(areaAllFlag ? "" : sArea).append("&language=")
                                .append(langAllFlag ? "" : sLang).append("&year=")
                                .append(yearAllFlag ? "" : sYear);
                    else
                        sb.append("?area=").append(areaAllFlag ? "" : sArea).append("&language=")
                                .append(langAllFlag ? "" : sLang).append("&year=")
                                .append(yearAllFlag ? "" : sYear);
                }
                else
                    sb.append("?category=").append(kindId);

                // 加载新的影视列表
                sb.append("&page=").append(1)
                        .append("&number=").append(kindId == -1 ? 96 : 144);
                // The request always asks for page 1, with 96 items for kid -1 and 144 otherwise.
                // The do-while tries at most four times: after each empty reply the counter is
                // tested as 0, 1, 2 and then 3, and 3 < 3 ends the loop. A non-empty reply breaks
                // out before the counter moves. rVal may still be empty or null at the end and is
                // parsed anyway.
                int retryCount = 0;
                String rVal = null;
                do{
                    rVal = OKHttpUtils.getIns().getUrlStr(context.getString(R.string.cr_vod_list_fmt,
                                                                                   context.getString(R.string.cr_vod_api_host),
                                                                                   sb.toString()));
                    if(!TextUtils.isEmpty(rVal))
                        break;
                }while(retryCount++ < 3);
                // The movie table and its cache are wiped right before parseMovies, so no movies
                // of an earlier kind remain in either.
                dao.daoSession.getBELVIDORMovieDao().deleteAll();
                mvDbMgr.clearMovieCache();
                final MovieParser parser = new MovieParser();
                parser.parseMovies(context, rVal, oldKind, true);
                final String tpKey = context.getString(R.string.cr_vod_m_total_num);
                // A negative stored total triggers one extra request for a single item of the list
                // with an empty category, and parseTotalCount's result is saved under the same
                // key. Once a value of zero or more is saved, later runs skip this request.
                final int total  = AppAdapter.getInstance().getInt(tpKey);
                // 如果总记录未寸，则请求之
                if(total < 0)
                {
                    sb.setLength(0);
                    sb.append("?category=").append("&page=")
                            .append(1).append("&number=")
                            .append(1);
                    // The counter is not reset, so this loop gets only the attempts the first loop
                    // left. If the first request succeeded at once, the counter is 0 and up to
                    // four tries remain. After one failure and one success it is 1, allowing
                    // three. After four failures it tries once.
                    do{
                        rVal = OKHttpUtils.getIns().getUrlStr(context.getString(R.string.cr_vod_list_fmt,
                                                                                       context.getString(R.string.cr_vod_api_host),
                                                                                       sb.toString()));
                        if(!TextUtils.isEmpty(rVal))
                            break;
                    }while(retryCount++ < 3);
                    final int num = parser.parseTotalCount(rVal);
                    AppAdapter.getInstance().saveInt(tpKey, num);
                }
                // Drops the parser's references to the Context and the kind once parsing is done.
                parser.context = null;
                parser.kind = null;
                // 加载影视列表页面
                manager.startMoviesLoad(kind, context, false, false, handler, filterType, keyword);
                String.format("InitCkindMoviesTask cost %d ms",
                              System.currentTimeMillis() - startTime);
                Thread.sleep(1);
            }
            catch(Exception ex)
            {
                // Network, parse and database errors are printed and end the task without any
                // message to the handler; finally still clears it.
                ex.printStackTrace();
            }
            finally
            {
                clear();
            }
        }
    }

    /**
     * Shows one UI page of a kind from the local database. Moving before the first page or past
     * the last one posts a tip instead. Otherwise it reads the neighbouring page and either posts
     * it as code 30 or, when the page is empty and showEmpty is false, starts ServerMoviesTask to
     * fetch more.
     */
    public static final class MoviesTask implements Runnable
    {
        public VodDataManager manager;
        public BELVIDORKind kind;
        public final boolean forward;
        public final boolean showEmpty;
        public Handler handler;
        /**
         * Read only to pass on to ServerMoviesTask as its mode; callers pass the filter type here.
         */
        public final int startPage;
        public final String keyword;
        public Context context;

        public MoviesTask(final VodDataManager manager, final BELVIDORKind kind,
                final Context context, final boolean forward, final boolean showEmpty,
                final Handler handler, final int startPage, final String keyword)
        {
            this.manager = manager;
            this.kind = kind;
            this.forward = forward;
            this.showEmpty = showEmpty;
            this.handler = handler;
            this.startPage = startPage;
            this.keyword = keyword;
            this.context = context;
        }

        public final void clear()
        {
            this.handler = null;
            this.kind = null;
            this.manager = null;
            this.context = null;
        }

        @Override
        public final void run()
        {
            if(manager == null) return;
            try
            {
                // Utils.removeMsg is given code 33, the same code the first-page and last-page
                // tips below are sent with.
                Utils.removeMsg(handler, 33);

                final BelvidorDbManager mvDbMgr = BelvidorDbManager.getInstance();
                final long startTime = System.currentTimeMillis();
                final int kindId  = kind.kid;
                // Paging state comes from the stored kind, not the one passed in; a kind missing
                // from the database leaves oldKind null, and the task ends in the catch.
                final BELVIDORKind oldKind = mvDbMgr.getKind(kindId);
                final int total = oldKind.totalMovieNum;
                final int pageIndex = oldKind.uiPageIndex;
                final Resources res  = context.getResources();
                // Bounds are checked only when the kind has a positive total; with total 0 the
                // index moves freely and the page read below is empty.
                if(total > 0)
                {
                    // forward means one page back, and index 0 has no earlier page, so a tip
                    // anchored top right is sent as code 33 after 200 ms and nothing is loaded.
                    if(pageIndex == 0 && forward)
                    {
                        MLog.e("a", "first page, needn't load data again");
                        Bundle data = new Bundle();
                        data.putString(context.getString(R.string.info_key),
                                              context.getString(R.string.first_page_tips));
                        // The four ints are gravity, x offset, y offset and text size;
                        // getDimension gives pixels as a float, and the cast drops the fraction.
                        final int[]tipsParams = new int[4];
                        tipsParams[0] = Gravity.RIGHT | Gravity.TOP;
                        tipsParams[1] = (int)res.getDimension(
                                R.dimen.cr_vod_main_movie_first_page_tips_xoffset);
                        tipsParams[2] = (int)res.getDimension(
                                R.dimen.cr_vod_main_movie_first_page_tips_yoffset);
                        tipsParams[3] = (int)res.getDimension(
                                R.dimen.cr_vod_main_movie_page_tips_textsize);
                        data.putIntArray(context.getString(R.string.toast_params_key),
                                                tipsParams);
                        Utils.sendMsg(handler, data, 33, 200L);
                        return;
                    }
                    // Moving on from index uiPageTotalNum - 1 sends the same kind of tip anchored
                    // bottom right; e.g. with 3 pages, index 2 with forward false stops here.
                    if(pageIndex + 1 == oldKind.uiPageTotalNum && !forward)
                    {
                        MLog.e("a", "last page, needn't load data again");
                        Bundle data = new Bundle();
                        data.putString(context.getString(R.string.info_key),
                                              context.getString(R.string.last_page_tips));
                        final int[]tipsParams = new int[4];
                        tipsParams[0] = Gravity.RIGHT | Gravity.BOTTOM;
                        tipsParams[1] = (int)res.getDimension(
                                R.dimen.cr_vod_main_movie_last_page_tips_xoffset);
                        tipsParams[2] = (int)res.getDimension(
                                R.dimen.cr_vod_main_movie_last_page_tips_yoffset);
                        tipsParams[3] = (int)res.getDimension(
                                R.dimen.cr_vod_main_movie_page_tips_textsize);
                        data.putIntArray(context.getString(R.string.toast_params_key),
                                                tipsParams);
                        Utils.sendMsg(handler, data, 33,
                                             200L);
                        return;
                    }
                }
                // e.g. a stored index of 1 gives 0 when going back and 2 when going on.
                final int uiPageIndex = pageIndex + (forward ? -1 : 1);
                MLog.d("a", String.format("uiPageIndex=%d", uiPageIndex));
                ArrayList<BELVIDORMovie> movies = (ArrayList<BELVIDORMovie>)
                        mvDbMgr.getMovies(kindId, uiPageIndex);
                final int movieSize = movies == null ? 0 : movies.size();
                // An empty local page with showEmpty false starts a server fetch that replaces any
                // running one. That task later calls startMoviesLoad with showEmpty true, so a
                // page that is still empty is posted as it is rather than fetched again.
                if(movieSize == 0 && !showEmpty)
                {
                    manager.cancelServerMovies();
                    // The new task and its Future are stored on the manager so that
                    // cancelServerMovies can stop it later.
                    manager.serverMoviesFuture = AppSession.getInstance().submit(manager.serverMoviesTask =
                            new ServerMoviesTask(manager, kind, context, forward, handler, startPage, keyword));
                }
                else
                {
                    // totalNum is the overall count that InitKindTask saves under this same key;
                    // total2 below is this kind's own count.
                    final int totalNum = AppAdapter.getInstance().getInt(
                            context.getString(R.string.cr_vod_m_total_num));
                    // The new index goes onto both the passed kind and the stored row, so the next
                    // MoviesTask starts from this page.
                    kind.uiPageIndex = uiPageIndex;
                    {
                        oldKind.uiPageIndex = uiPageIndex;
                        mvDbMgr.updateKind(oldKind);
                    }
                    final int total2 = oldKind.totalMovieNum;
                    mvDbMgr.getKind(oldKind.pid);
                    String kInfo = null;
                    String pInfo = null;
                    // kInfo names the kind with its counts, and pInfo gives the 1-based page and
                    // the page total. When total2 is 0 the page number passed is (-1) + 1 = 0.
                    if(kindId == -1)
                    {
                        // For kid -1 the text uses the hot-search format or the search format; the
                        // search format shows keyword when it is set and the kind name when it is
                        // empty.
                        if(kind.name.equals(context.getString(R.string.hot_search)))
                            kInfo = context.getString(R.string.hot_search_fmt,
                                                             total2);
                        else
                            kInfo = context.getString(R.string.search_kind_fmt,
                                                             TextUtils.isEmpty(keyword) ? kind.name : keyword,
                                                             total2);
                        pInfo  = context.getString(R.string.main_page_fmt,
                                                          (total2 > 0 ? oldKind.uiPageIndex : -1) + 1,
                                                          oldKind.uiPageTotalNum);
                    }
                    else if(kindId == -4)
                    {
                        // Joins with '|' the fields of the filter name that are not the 'all'
                        // text; e.g. fields A|all|B|all give 'A|B'. A name whose fields are all
                        // the 'all' text shows that text alone.
                        final String sAll = context.getString(R.string.all);
                        StringBuilder sb = new StringBuilder();
                        String[] selKinds = kind.name.split("[|]");
                        for(String klass : selKinds)
                            if(!klass.equals(sAll))
                                sb.append(klass).append("|");
                        if(sb.length() == 0)
                            sb.append(context.getString(R.string.all));
                        else
                        {
                            // The trailing '|' is removed only when it is not at index 0, so a
                            // buffer holding just '|' (from one empty field) keeps it.
                            int index = sb.lastIndexOf("|");
                            if(index > 0)
                                sb.deleteCharAt(index);
                        }
                        kInfo = context.getString(
                                R.string.cr_vod_filter_kind_fmt,
                                sb,
                                total2,
                                totalNum);
                        pInfo  = context.getString(R.string.main_page_fmt,
                                                          (total2 > 0 ? oldKind.uiPageIndex : -1) + 1,
                                                          oldKind.uiPageTotalNum);
                    }
                    else
                    {
                        // Other kinds show their stored name with the kind's total and the overall
                        // total.
                        kInfo = context.getString(R.string.cr_vod_main_kind_fmt,
                                                         oldKind.name,
                                                         total2,
                                                         totalNum);
                        pInfo  = context.getString(R.string.main_page_fmt,
                                                          (total2 > 0 ? oldKind.uiPageIndex : -1) + 1,
                                                          oldKind.uiPageTotalNum);
                    }
                    // Posts the movies, the page text and the kind text as code 30; movies may be
                    // null when getMovies returned null and showEmpty was true.
                    Bundle data = new Bundle();
                    data.putParcelableArrayList(context.getString(R.string.load_datas),
                                                       movies);
                    data.putString(context.getString(R.string.page_info_key),
                                          pInfo);
                    data.putString(context.getString(R.string.kind_info_key), kInfo);
                    Utils.sendMsg(handler, data, 30);
                }
                MLog.d("a", String.format("ScanMoviesTask cost %d ms", System.currentTimeMillis() - startTime));
                Thread.sleep(1);
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
            finally
            {
                clear();
            }
        }
    }

    /**
     * Rebuilds the kind list from the server. It empties the kind and movie tables and caches,
     * fetches the categories and stores them through KindParser, reads kinds back with
     * getKinds(0), fetches the tag list for FocusEffects.parseTags, and posts the kinds as code
     * 28.
     */
    public static final class MediaKindsTask implements Runnable
    {
        public VodDataManager manager;
        public Handler handler;
        public Context context;

        public MediaKindsTask(VodDataManager manager, final Context context, VodMainFragment.MessageHandler handler)
        {
            this.manager = manager;
            this.handler = handler;
            this.context = context;
        }

        public final void clear()
        {
            handler = null;
            manager = null;
            context = null;
        }

        @Override
        public final void run()
        {
            if(manager == null)
                return;
            try
            {
                final BelvidorDbManager mvDbMgr = BelvidorDbManager.getInstance();
                {
                    // Kinds, movies and both caches are dropped before any request is made, so
                    // paging state kept on the old kind rows is gone whatever the replies hold.
                    mvDbMgr.dbHelper.daoSession.getBELVIDORKindDao().deleteAll();
                    mvDbMgr.clearKindCache();
                    mvDbMgr.dbHelper.daoSession.getBELVIDORMovieDao().deleteAll();
                    mvDbMgr.clearMovieCache();
                }
                final String sHost = context.getString(R.string.cr_vod_api_host);
                ArrayList<BELVIDORKind> projs;
                {
                    int retryCount = 0;
                    String rVal = null;
                    // Up to four attempts while the reply is empty, as in the other tasks.
                    do{
                        rVal = OKHttpUtils.getIns().getUrlStr(context.getString(R.string.cr_vod_category_fmt,
                                                                          sHost));
                        if(!TextUtils.isEmpty(rVal))
                            break;
                    }while(retryCount++ < 3);
                    MLog.d("a", String.format("ScanMediaKindsForServerTask rVal=%s",
                                                     rVal));
                    KindParser parser = new KindParser();
                    parser.saveKinds(context, rVal);
                    // The list posted comes from the database through getKinds(0), not straight
                    // from the reply.
                    projs = BelvidorDbManager.getInstance().getKinds(0);
                    {
                        // The counter is reset here, so the tag request gets its own four
                        // attempts.
                        retryCount = 0;
                        do{
                            rVal = OKHttpUtils.getIns().getUrlStr(context.getString(R.string.cr_vod_tag_fmt,
                                                                             sHost));
                            if(!TextUtils.isEmpty(rVal))
                                break;
                        }while(retryCount++ < 3);
                        MLog.d("a", "ScanMediaKindsForServerTask filter "+rVal);

                        new FocusEffects();
                        // Tags are parsed before the kinds are posted, so an exception here means
                        // no code 28 message is sent.
                        FocusEffects.parseTags(context,
                                        rVal);
                    }
                }
                final Bundle data = new Bundle();
                data.putParcelableArrayList(context.getString(R.string.load_datas),
                                                   projs);
                Utils.sendMsg(handler, data, 28);
                Thread.sleep(1);
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
            finally
            {
                clear();
            }
        }
    }

    /**
     * Fetches a further server page of a kind and hands it to MovieParser, repeating while the
     * parser's needRefresh is true. It then saves the kind's server page and, if the stored UI
     * index is unchanged, starts MoviesTask again with showEmpty true to show the result.
     */
    public static final class ServerMoviesTask implements Runnable
    {
        public VodDataManager manager;
        public BELVIDORKind kind;
        public final boolean forward;
        public final int mode;
        public Handler handler;
        public final String keyword;
        public Context context;

        public ServerMoviesTask(VodDataManager manager, final BELVIDORKind kind,
                final Context context, final boolean forward,
                final Handler handler, final int mode, final String keyword)
        {
            this.manager = manager;
            this.kind = kind;
            this.forward = forward;
            this.mode = mode;
            this.handler = handler;
            this.keyword = keyword;
            this.context = context;
        }

        public final void clear()
        {
            handler = null;
            kind = null;
            manager = null;
            context = null;
        }

        @Override
        public final void run ()
        {
            try
            {
                final long startTime = System.currentTimeMillis();
                final BelvidorDbManager mvDbMgr  = BelvidorDbManager.getInstance();
                final int kindId = kind.kid;

                FocusHelper.reset();
                final StringBuilder sb = new StringBuilder();
                final MovieParser parser = new MovieParser();
                int retryCount = 0;
                BELVIDORKind curKind;
                // Each pass reads the kind from the database again before it works out the next
                // page number.
                do{
                    sb.setLength(0);
                    curKind = mvDbMgr.getKind(kindId);
                    // A serverPage of 0 or less counts as 0, so going on starts at page 1; e.g.
                    // serverPage 2 gives 1 with forward true and 3 with forward false.
                    final int uiUPageIndex = (curKind.serverPage <= 0 ? 0 :
                                                      curKind.serverPage) + (forward ? -1 : 1);
                    // 超出服务器总页数时不再请求
                    if(uiUPageIndex <= curKind.serverTotalPage)
                    {
                        // A page past serverTotalPage sends no request and leaves serverPage as it
                        // was. Page sizes are 96 for kid -1 and 144 otherwise, the same ones
                        // InitKindTask uses for page 1.
                        final int pageSize = kindId == -1 ? 96 : 144;
                        // Parameters are built as in InitKindTask, except that the hot-search test
                        // reads the stored curKind name while letter and title use the name of the
                        // kind passed in.
                        if(kindId == -1)
                        {
                            if(curKind.name.equals(context.getString(R.string.hot_search)))
                                sb.append("?category=");
                            else if(mode == 0 || mode == 1)
                                sb.append("?letter=").append(kind.name);
                            else if(mode == 2)
                                sb.append("?title=").append(kind.name);
                        }
                        else if(kind.pid == -4)
                        {
                            final String sAll = context.getString(R.string.all);
                            final String[] sArrays = kind.name.split("[|]");
                            String sArea = sArrays[1];
                            String sLang = sArrays[2];
                            String sYear = sArrays[3];
                            final boolean areaAllFlag = sArea.equals(sAll);
                            final boolean langAllFlag = sLang.equals(sAll);
                            final boolean yearAllFlag = sYear.equals(sAll);
                            if(!areaAllFlag) {

                                final TranslationEntry tranEntry = TranslationDBMgr.Ins().queryTranslationEntryTrans(sArea,
                                        LanguageUtils.getLanguage(context));
                                if (tranEntry != null) {
                                    sArea = tranEntry.getSrcText();
                                }
                            }
                            if(!langAllFlag) {
                                final TranslationEntry tranEntry = TranslationDBMgr.Ins().queryTranslationEntryTrans(sLang,
                                        LanguageUtils.getLanguage(context));
                                if (tranEntry != null) {
                                    sLang = tranEntry.getSrcText();
                                }
                            }
                            // With keyword "-5" a bare '?' comes straight before area, giving the
                            // same query as InitKindTask's form without a category.
                            if (!keyword.equals(String.valueOf(-5)))
                                sb.append("?category=").append(keyword).append("&");
                            else
                                sb.append("?");
                            sb.append("area=").append(areaAllFlag ? "" : sArea)
                                    .append("&language=").append(langAllFlag ? "" : sLang)
                                    .append("&year=").append(yearAllFlag ? "" : sYear);
                        }
                        else
                            sb.append("?category=").append(curKind.kid);
                        // e.g. kid 7 with serverPage 1, going on, gives
                        // '?category=7&page=2&number=144'.
                        sb.append("&page=").append(uiUPageIndex).append("&number=").append(pageSize);
                        String rVal = null;
                        // retryCount is declared outside the page loop and never reset, so later
                        // pages share whatever remains of the four attempts; once it is used up,
                        // each later page gets a single try.
                        do{
                            rVal = OKHttpUtils.getIns().getUrlStr(context.getString(R.string.cr_vod_list_fmt,
                                                                           context.getString(R.string.cr_vod_api_host),
                                                                           sb.toString()));
                            if(!TextUtils.isEmpty(rVal))
                                break;
                        }while(retryCount++ < 3);
                        // Passes false where InitKindTask passes true. serverPage is set on
                        // curKind after parsing and written with updateKind only once, after the
                        // loop ends.
                        parser.parseMovies(context,
                                           rVal, curKind, false);
                        curKind.serverPage = uiUPageIndex;
                    }
                }while(parser.needRefresh);
                parser.context = null;
                parser.kind = null;
                // newKind is read after parsing but before curKind is saved. MoviesTask is
                // restarted only when its uiPageIndex equals curKind's, with retry true so an
                // empty page is posted rather than fetched again.
                final BELVIDORKind newKind = mvDbMgr.getKind(kindId);
                MLog.d("a", String.format("uiPageIndex=%d new uiPageIndex=%d",
                                                            curKind.uiPageIndex, newKind.uiPageIndex));
                mvDbMgr.updateKind(curKind);
                if(newKind.uiPageIndex == curKind.uiPageIndex)
                    manager.startMoviesLoad(kind, context, forward, true, handler, mode, keyword);
                MLog.d("a", String.format("ScanMoviesForServerTask cost %d ms",
                                                System.currentTimeMillis() - startTime));
                Thread.sleep(1);
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
            finally
            {
                clear();
            }
        }
    }

    /**
     * Refreshes one movie's detail. It empties the detail and URL tables, fetches the detail by
     * movie.mid, stores it through MovieDetailParser, copies the saved favorite, history and
     * position onto the passed movie, and posts code 34 with no data.
     */
    public static final class MovieDetailsTask implements Runnable
    {
        public BELVIDORMovie movie;
        public Handler handler;
        public Context context;

        public MovieDetailsTask(final Context context, final BELVIDORMovie movie,
                final VodDetailFragment.MessageHandler handler)
        {
            this.movie = movie;
            this.handler = handler;
            this.context = context;
        }

        public final void clear()
        {
            movie = null;
            handler = null;
            context = null;
        }

        @Override
        public final void run()
        {
            try
            {
                final long startTime = System.currentTimeMillis();
                final BelvidorDbManager mvDbMgr = BelvidorDbManager.getInstance();
                {
                    // Both tables are emptied and their DAOs detached, so the session does not
                    // hand back objects for the deleted rows and only this movie's detail and URLs
                    // remain.
                    mvDbMgr.dbHelper.daoSession.getBELVIDORMovieDetailDao().deleteAll();
                    final BelvidorDbHelper dao = mvDbMgr.dbHelper;
                    dao.daoSession.getBELVIDORMovieDetailDao().detachAll();
                    dao.daoSession.getBELVIDORMovieUrlDao().deleteAll();
                    dao.daoSession.getBELVIDORMovieUrlDao().detachAll();
                    int retry = 0;
                    String rVal = null;
                    // The detail URL is built from the API host and movie.mid, with up to four
                    // attempts while the reply is empty.
                    do{
                        rVal= OKHttpUtils.getIns().getUrlStr(context.getString(R.string.cr_vod_detail_url_fmt,
                                                                      context.getString(R.string.cr_vod_api_host),
                                                                      movie.mid));
                        if(!TextUtils.isEmpty(rVal))
                            break;
                    }while(retry++ < 3);
                    MLog.d("a", "ScanMovieDetailsTask rVal "+rVal);
                    final MovieDetailParser detailParser = new MovieDetailParser();
                    // saveDetail gets the same movie object that the copy below changes, so the
                    // caller's movie is updated in place.
                    detailParser.saveDetail(context, movie, rVal);
                    detailParser.context = null;
                    // Favorite, history and play position come from the stored movie, because the
                    // fetched detail does not carry them.
                    final BELVIDORMovie dbMovie = mvDbMgr.queryMovie(movie);
                    if(dbMovie != null)
                    {
                        movie.fav = dbMovie.fav;
                        movie.history = dbMovie.history;
                        movie.playPos = dbMovie.playPos;
                    }
                    // 更新播放相关信息
                    Utils.sendMsg(handler, 34);
                }
                MLog.d("a", String.format("ScanMovieDetailsTask cost %d ms",
                                                System.currentTimeMillis() - startTime));
                Thread.sleep(1);
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
            finally
            {
                clear();
            }
        }
    }

    /**
     * Picks the entry to play for a movie, restores its play progress from the database, posts it
     * as code 35, and records the movie in history.
     */
    public static final class MovieUrlTask implements Runnable
    {
        public BELVIDORMovie movie;
        public Handler handler;
        public MovieDetailBuilder detailParams;
        public Context context;

        public MovieUrlTask(final Context context, final BELVIDORMovie movie,
                final MovieDetailBuilder detailParams, final VodDetailFragment.MessageHandler handler)
        {
            this.movie = movie;
            this.handler = handler;
            this.detailParams = detailParams;
            this.context = context;
        }

        public final void clear()
        {
            detailParams = null;
            handler = null;
            movie = null;
            context = null;
        }

        @Override
        public final void run()
        {
            try
            {
                final BelvidorDbManager mvDBMgr = BelvidorDbManager.getInstance();
                // A movie with playPos below 0 starts at entry 0 when the detail lists at least
                // one URL; otherwise playPos is left as it is.
                if(movie.playPos < 0 && detailParams.playUrlNum > 0)
                    movie.playPos = 0;
                // movieUrl comes from getMovieUrl(movie), and dbUrl is the stored row
                // queryMovieUrl finds for it, or null.
                final BELVIDORMovieUrl movieUrl = mvDBMgr.getMovieUrl(movie);
                final BELVIDORMovieUrl dbUrl = mvDBMgr.queryMovieUrl(movieUrl);
                // Progress resumes only when it lies strictly between 0 and the stored total: 3000
                // of 5000 resumes at 3000, while 0, or 5000 of 5000, starts at 0. A null dbUrl
                // gives 0, and the && stops before dbUrl is read.
                final int dbProgress = dbUrl == null ? 0 : dbUrl.playProgress;
                int playProgress = 0;
                if(dbProgress > 0 && dbProgress < dbUrl.playTotalProgress)
                    playProgress = dbProgress;
                movieUrl.playProgress = playProgress;
                // When the stored progress is not reused, e.g. 5000 of 5000, the row is saved with
                // 0 before the entry is posted.
                if(playProgress != dbProgress)
                    BelvidorDbManager.getInstance().saveMovieUrl(movieUrl);
                final Bundle data = new Bundle();
                // bundle只能传递实现了序列化的对象
                data.putParcelable(context.getString(R.string.load_datas),
                                          movieUrl);
                Utils.sendMsg(handler, data, 35);
                // 缓存影视和网址信息
                mvDBMgr.addHistory(movie);
                // Saves movieUrl again after posting, so the entry is stored whether or not the
                // progress changed above.
                mvDBMgr.saveMovieUrl(movieUrl);
                Thread.sleep(1);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            finally
            {
                clear();
            }
        }
    }

    /**
     * Samples the device's total received bytes once a second and posts the rate as KB/S or MB/S
     * text with code 37. It stops when clear() sets running to false or when the sleep is
     * interrupted.
     */
    public static final class SpeedMonitorTask implements Runnable
    {
        /**
         * Set to true when run starts and to false by clear(); the loop checks it once per second.
         */
        public boolean running;
        public Handler handler;

        public SpeedMonitorTask(final Handler handler)
        {
            this.handler = handler;
        }

        public final void clear()
        {
            running = false;
            handler = null;
        }

        @Override
        public final void run()
        {
            running = true;
            final StringBuilder sb = new StringBuilder();
            long lastBytes = 0;
            long lastMillis = 0;
            try
            {
                while(running)
                {
                    final long bytes = TrafficStats.getTotalRxBytes();
                    final long millis = System.currentTimeMillis();
                    // The rate uses the bytes and the time since the previous sample. When no
                    // bytes arrived the buffer is not reset, so the last text is posted again.
                    final long deltaBytes = bytes-lastBytes;
                    if(deltaBytes != 0)
                    {
                        final long deltaMillis = millis-lastMillis;
                        if(deltaMillis != 0)
                        {
                            sb.setLength(0);
                            // Integer steps, in order: bytes per ms, then bytes per second, then
                            // KB per second. 500000 bytes over 1000 ms gives 500, then 500000,
                            // then 488 KB/S. 2048000 bytes over 1000 ms gives 2000 KB, shown as
                            // 1.95 MB/S because 2000/1024 = 1.953. Under one byte per ms gives 0.
                            final long speedSec = deltaBytes/deltaMillis*1000/1024;
                            if(speedSec >= 1000)
                            {
                                final DecimalFormat decimal = new DecimalFormat("#.##");
                                sb.append(decimal.format(((double)speedSec/1024.0))).append("MB/S");
                            }
                            else
                                sb.append(speedSec).append("KB/S");
                        }
                    }
                    MLog.d("a", "SpeedTask "+sb);
                    Utils.sendMsg(handler, sb.toString(), 37);
                    Thread.sleep(1000);
                    // The previous sample is updated after the sleep, so the next delta covers one
                    // sleep plus the time the loop itself took.
                    lastBytes = bytes;
                    lastMillis = millis;
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            finally
            {
                clear();
            }
        }
    }

    /**
     * Reads getKinds(kind.kid) from the database, makes no network request, and posts the result
     * as code 29.
     */
    public static final class KindsLoadTask implements Runnable
    {
        public Handler handler;
        public BELVIDORKind kind;
        public Context context;

        public KindsLoadTask(final Context context, final VodMainFragment.MessageHandler handler, final BELVIDORKind kind)
        {
            this.handler = handler;
            this.kind = kind;
            this.context = context;
        }

        public final void clear()
        {
            handler = null;
            kind = null;
            context = null;
        }

        @Override
        public final void run()
        {
            try
            {
                ArrayList<BELVIDORKind> curKinds = BelvidorDbManager.getInstance().
                        getKinds(kind.kid);
                final Bundle data = new Bundle();
                data.putParcelableArrayList(context.getString(R.string.load_datas),
                                                   curKinds);
                Utils.sendMsg(handler, data, 29);
                Thread.sleep(1);
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
            finally
            {
                clear();
            }
        }
    }

    /**
     * Pages the favorites or history list, 12 movies a page, entirely from the database. The
     * kind's name chooses the list, its totals are corrected from the current count, the index is
     * moved or kept, and the page is posted as code 30 together with kind and page text.
     */
    public static final class PageLoadTask implements Runnable
    {
        public VodDataManager manager;
        public Handler handler;
        public BELVIDORKind kind;
        public final boolean forward;
        public final boolean same;
        public Context context;

        public PageLoadTask(final VodDataManager manager, final Context context, final BELVIDORKind kind,
                final Handler handler, final boolean forward, final boolean same)
        {
            this.manager = manager;
            this.handler = handler;
            this.kind = kind;
            this.forward = forward;
            this.same = same;
            this.context = context;
        }

        public final void clear()
        {
            kind = null;
            manager = null;
            handler = null;
            context = null;
        }

        @Override
        public final void run()
        {
            if(manager == null) return;
            try
            {
                final BelvidorDbManager mvDbMgr = BelvidorDbManager.getInstance();
                final Resources res = context.getResources();
                // Any kind whose name is not the favorites text is treated as history.
                final boolean favFlag = kind.name.equals(context.getString(
                        R.string.fav_jl));
                final int total = favFlag ? mvDbMgr.getFavoriteCount()
                        : mvDbMgr.getHistoryCount();
                // 如果分页项不对，则纠正
                int totalPage = total / 12;
                // The page count rounds up: 25 movies gives 25/12 = 2, plus 1 for the remainder,
                // so 3 pages; 24 gives exactly 2.
                if(total % 12 != 0)
                    totalPage += 1;
                // Both totals on the in-memory kind are refreshed only when the count changed;
                // kind is not written to the database here.
                if(kind.totalMovieNum != total)
                {
                    kind.totalMovieNum = total;
                    kind.uiPageTotalNum = totalPage;
                }
                int newIndex = kind.uiPageIndex;
                if(total > 0)
                {
                    // same keeps the index; otherwise forward moves one page back and false moves
                    // one page on.
                    if(!same)
                    {
                        newIndex += forward ? -1 : 1;
                        // Going back from page 0 gives -1. A top-right tip is sent as code 33
                        // after 200 ms, and kind.uiPageIndex is left unchanged.
                        if(newIndex < 0 && forward)
                        {
                            MLog.e("a", "first page, needn't load data again");
                            Bundle data = new Bundle();
                            data.putString(context.getString(R.string.info_key),
                                                  context.getString(R.string.first_page_tips));
                            final int[]tipsParams = new int[4];
                            tipsParams[0] = Gravity.RIGHT | Gravity.TOP;
                            tipsParams[1] = (int)res.getDimension(
                                    R.dimen.cr_vod_main_movie_first_page_tips_xoffset);
                            tipsParams[2] = (int)res.getDimension(
                                    R.dimen.cr_vod_main_movie_first_page_tips_yoffset);
                            tipsParams[3] = (int)res.getDimension(
                                    R.dimen.cr_vod_main_movie_page_tips_textsize);
                            data.putIntArray(context.getString(R.string.toast_params_key),
                                                    tipsParams);
                            Utils.sendMsg(handler, data, 33, 200L);
                            return;
                        }
                        // Going on from the last page, e.g. index 2 of 3 pages becoming 3, sends
                        // the bottom-right tip instead.
                        if(newIndex >= totalPage && !forward)
                        {
                            MLog.e("a", "last page, needn't load data again");
                            Bundle data = new Bundle();
                            data.putString(context.getString(R.string.info_key),
                                                  context.getString(R.string.last_page_tips));
                            final int[]tipsParams = new int[4];
                            tipsParams[0] = Gravity.RIGHT | Gravity.BOTTOM;
                            tipsParams[1] = (int)res.getDimension(R.dimen.cr_vod_main_movie_last_page_tips_xoffset);
                            tipsParams[2] = (int)res.getDimension(R.dimen.cr_vod_main_movie_last_page_tips_yoffset);
                            tipsParams[3] = (int)res.getDimension(
                                    R.dimen.cr_vod_main_movie_page_tips_textsize);
                            data.putIntArray(context.getString(R.string.toast_params_key),
                                                    tipsParams);
                            Utils.sendMsg(handler, data, 33, 200L);
                            return;
                        }
                    }
                    // Clamps a kept index when the list has shrunk: index 2 with 24 movies (2
                    // pages) becomes 1, and a negative index becomes 0. An empty list always shows
                    // index 0.
                    if(newIndex >= 0)
                    {
                        if(newIndex >= totalPage)
                            newIndex = totalPage-1;
                    }
                    else
                        newIndex = 0;
                }
                else
                    newIndex = 0;
                kind.uiPageIndex = newIndex;
                // A null page from the database is posted as an empty list, so the receiver always
                // gets a list.
                final ArrayList<BELVIDORMovie> curKinds = (ArrayList<BELVIDORMovie>) (favFlag ?
                        BelvidorDbManager.getInstance().getFavoritePage(newIndex) :
                        mvDbMgr.getHistoryPage(newIndex));
                final Bundle data = new Bundle();
                data.putParcelableArrayList(context.getString(R.string.load_datas),
                                                   curKinds == null ? new ArrayList<BELVIDORMovie>() : curKinds);
                {
                    data.putString(context.getString(R.string.kind_info_key),
                                          context.getString(R.string.fav_history_kind_fmt,
                                                                   kind.name, total));
                    // The page text gets 0 for an empty list and the 1-based index otherwise.
                    data.putString(context.getString(R.string.page_info_key),
                                          context.getString(R.string.main_page_fmt,
                                                                   totalPage == 0 ? 0 : (kind.uiPageIndex+1),
                                                                   totalPage));
                }
                Utils.sendMsg(handler, data, 30);
                Thread.sleep(1);
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
            finally
            {
                clear();
            }
        }
    }

    /**
     * Adds or removes one movie in the favorites or history list, or empties a whole list when
     * movie is null, then reloads the current page through startPageLoad with same set to true.
     */
    public static final class FavoriteToggleTask implements Runnable
    {
        public VodDataManager manager;
        public BELVIDORKind kind;
        public Handler handler;
        /**
         * true adds the movie to the chosen list and false removes it.
         */
        public final boolean addToFront;
        public BELVIDORMovie movie;
        /**
         * Chooses the list only when kind is null; otherwise the kind's name decides.
         */
        public final boolean favoriteFallback;
        public Context context;

        public FavoriteToggleTask(VodDataManager manager, final Context context,
                final BELVIDORKind kind, final BELVIDORMovie movie, final boolean addToFront,
                final boolean favoriteFallback, DalreTixFragment.ListMessageHandler handler)
        {
            this.manager = manager;
            this.kind = kind;
            this.handler = handler;
            this.addToFront = addToFront;
            this.movie = movie;
            this.favoriteFallback = favoriteFallback;
            this.context = context;
        }

        public final void clear()
        {
            handler = null;
            manager = null;
            kind = null;
            movie = null;
            context = null;
        }

        @Override
        public final void run()
        {
            try
            {
                final BelvidorDbManager mvDbMgr = BelvidorDbManager.getInstance();
                // When kind is set, its name overrides favoriteFallback: the favorites text
                // selects favorites, and any other name selects history.
                boolean favFlag = favoriteFallback;
                if(kind != null)
                    favFlag = kind.name.equals(context.getString(
                           R.string.fav_jl));
                // A null movie empties the whole chosen list instead of changing one entry.
                if(movie == null)
                {
                    if(favFlag)
                        mvDbMgr.clearFavorites();
                    else
                        mvDbMgr.clearHistory();
                }
                else
                {
                    if(favFlag)
                    {
                        if(addToFront)
                            mvDbMgr.addFavorite(movie);
                        else
                            mvDbMgr.removeFavorite(movie);
                    }
                    else
                    {
                        if(addToFront)
                            mvDbMgr.addHistory(movie);
                        else
                            mvDbMgr.removeHistory(movie);
                    }
                }
                // The reload keeps the page index and clamps it to the new page count. For
                // example, removing the only movie on the last page, 13 movies down to 12, moves
                // index 1 back to 0. With no handler the change is stored and nothing is posted.
                if(handler != null)
                    manager.startPageLoad(context, handler, kind, false, true);
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
            finally
            {
                clear();
            }
        }
    }
}
