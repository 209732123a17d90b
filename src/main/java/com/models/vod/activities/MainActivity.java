/*
 * Hosts the VOD pages: onCreate chooses the first fragment from intent extras, trying a
 * reflectively built page class, then a search text, then the home page. onStart re-initialises
 * the preference store, restarts the subtitle load and registers a MainActListener with
 * AppSession, and onStopped unregisters it and cancels voice-result work. Voice results pass
 * through a RecognitionTask on an IO thread, and the result goes to VodDispatchHandler on the main
 * thread. onDestroyed clears the PreferenceStore, SubtitleManager and FragmentTracker singletons
 * so the next getInstance call builds fresh ones.
 */
package com.models.vod.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import app.vod.handlers.VodDispatchHandler;
import io.reactivex.Observable;
import io.reactivex.internal.observers.LambdaObserver;
import prefs.PreferenceStore;
import io.reactivex.schedulers.Schedulers;
import app.vod.sync.AppSession;
import app.state.FragmentTracker;
import app.subtitle.SubtitleManager;
import voice.RecognitionTask;
import speech.SpeechRecognizerManager;

import com.rendara.listeners.OnSimpleActListener;
import com.rendara.utils.Utils;
import com.luckyhk.tv.R;
import com.models.vod.fragments.DetailsPageEx;
import com.models.vod.fragments.DalreTixMoviesPageEx;
import com.models.vod.fragments.HomePage;
import com.models.vod.fragments.VoiceResultPage;
import com.renbevia.BaseActivity;
import com.renbevia.BaseFragment;
import com.views.MGlideModule;
import com.prinolix.db.datas.VodMovie;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.concurrent.Future;

/**
 * Hosts the VOD fragment pages. If it starts as the task root, it only forwards to
 * com.renbevia.MainActivity and finishes, so every lifecycle hook below first checks isTaskRoot.
 */
public class MainActivity extends BaseActivity {

  /**
   * Returned by getPageName as this activity's page name.
   */
  private static final String TAG = "Vod/Main";

  /**
   * Passed as the first argument of VodDispatchHandler when voice results are dispatched.
   */
  public static final int NONE = 0;

  /**
   * Captured once in onCreate; when true, no listener, subtitle load or fragment was ever set up,
   * so teardown has nothing to undo.
   */
  private boolean isTaskRoot;

  /**
   * Registered with AppSession in onCreate and onStart and removed in onStopped; onDestroyed nulls
   * its activity reference so any later callback returns early.
   */
  private MainActListener mOnActListener;

  /**
   * The android content view; onCreate walks from it up through every parent.
   */
  private View contentV;

  /**
   * Subscription for the voice results being processed now; onResults replaces it and onStopped
   * disposes it.
   */
  private Disposable handleResultsTask;

  @Override
  public final String getPageName() {
    return TAG;
  }

  @Override
  public final void onDestroyed() {
    if (isTaskRoot) return;
    // Dropping the static instances forces the next getInstance call to build fresh objects bound
    // to the next activity.
    PreferenceStore.getInstance().context = null;
    PreferenceStore.instance = null;
    SubtitleManager subtitleManager = SubtitleManager.getInstance();
    subtitleManager.listener = null;
    Future loadFuture = subtitleManager.loadFuture;
    if (loadFuture != null) {
      // cancel(true) may interrupt a subtitle load that is still running, so it stops writing into
      // a manager that is being discarded.
      loadFuture.cancel(true);
      subtitleManager.loadFuture = null;
    }
    SubtitleManager.instance = null;
    FragmentTracker fragmentTracker = FragmentTracker.getInstance();
    try {
      if (fragmentTracker.fragments != null) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // pop every tracked fragment off the back stack
        while (fragmentTracker.count-- > 0) {
          fragmentManager.popBackStack();
        }
        fragmentTracker.fragments.clear();
        fragmentTracker.fragments = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    FragmentTracker.instance = null;
    if (mOnActListener != null) {
      // Nulling the back reference means a callback still held by AppSession sees no activity and
      // does nothing.
      mOnActListener.activity = null;
      mOnActListener = null;
    }
  }

  @Override
  public final void onStopped() {
    if (isTaskRoot) return;
    AppSession.getInstance().delActListener(mOnActListener);
    if (handleResultsTask != null) {
      // Disposing stops VodDispatchHandler from receiving a recognition result after the activity
      // has stopped.
      handleResultsTask.dispose();
      handleResultsTask = null;
    }
  }

  @Override
  public void onBackPressed() {
    BaseFragment frag = getLastFragment();
    if (frag instanceof DetailsPageEx) {
      DetailsPageEx detailsPage = (DetailsPageEx) frag;
      // While the details page is fullscreen, the press only hides its controls or leaves
      // fullscreen, and no fragment is popped.
      if (detailsPage.isFullscreen) {
        detailsPage.ctrlRoot.isShown();
        if (detailsPage.ctrlRoot.isShown()) Utils.sendMsg(detailsPage.handler, 57);
        else detailsPage.toggleFullscreen();
        return;
      }
    }
    // With only one tracked page left, the activity finishes, so back on the last page closes it;
    // the default back handling still runs afterwards.
    if (FragmentTracker.getInstance().count == 1) finish();
    super.onBackPressed();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.vod_activity_main);
    isTaskRoot = isTaskRoot();
    if (isTaskRoot) {
      Bundle bns = new Bundle();
      // The extra names this class as the start page for the forwarding activity.
      bns.putString(getString(R.string.extra_start_page), MainActivity.class.getName());
      Intent startI = new Intent(this, com.renbevia.MainActivity.class);
      startI.putExtras(bns);
      startActivity(startI);
      finish();
      return;
    }
    contentV = findViewById(android.R.id.content);
    // Clears the background of the content view and every ancestor, so only the pages draw a
    // background.
    for (View view = this.contentV ; view != null; view = (View) view.getParent())
      view.setBackgroundResource(0);
    AppSession activeSession = AppSession.getInstance();
    mOnActListener = new MainActListener(this);
    activeSession.addActListener(mOnActListener);
    Intent intent = getIntent();
    // A fully qualified fragment class name: DalreTixMoviesPageEx gets a boolean from
    // extra_cls_params (false when absent), DetailsPageEx gets a VodMovie parcelable under the
    // same key, and any other class uses its no-arg constructor.
    String clsStr = intent.getStringExtra(getString(R.string.extra_cls_name));
    if (!TextUtils.isEmpty(clsStr)) {
      try {
        Class<?> clientClz = Class.forName(clsStr);
        if (clientClz == DalreTixMoviesPageEx.class) {
          boolean isFav = false;
          if (intent.hasExtra(getString(R.string.extra_cls_params)))
            isFav = intent.getBooleanExtra(getString(R.string.extra_cls_params), false);
          Constructor<?> constructor = clientClz.getConstructor(boolean.class);
          DalreTixMoviesPageEx page = (DalreTixMoviesPageEx) constructor.newInstance(isFav);
          changeFragment(page);
        } else if (clientClz == DetailsPageEx.class) {
          VodMovie movie = intent.getParcelableExtra(getString(R.string.extra_cls_params));
          Constructor<?> constructor = clientClz.getConstructor(VodMovie.class);
          BaseFragment fragment = (BaseFragment) constructor.newInstance(movie);
          changeFragment((DetailsPageEx) fragment);
        } else {
          BaseFragment fragment = (BaseFragment) clientClz.newInstance();
          changeFragment(fragment);
        }
        // Returning here skips the search and home fallbacks; if any reflective step throws,
        // control falls through to them instead.
        return;
      } catch (Exception e) {
      }
    }

    // A non-empty search text opens VoiceResultPage with it; otherwise HomePage is shown.
    String searchText = intent.getStringExtra(getString(R.string.extra_search_text));
    if (!TextUtils.isEmpty(searchText)) {
      changeFragment(new VoiceResultPage(searchText));
      return;
    }
    changeFragment(new HomePage());
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // A voice key also opens the page dialog; either way the key event still goes to the
    // superclass.
    if (isVoiceKey(keyCode)) {
      showPageDialog();
      return super.onKeyDown(keyCode, event);
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }

  @Override
  public final void onPause() {
    super.onPause();
  }

  @Override
  public void onResults(List<String> results) {
    // Only the newest results are handled: an earlier subscription still running is disposed
    // first.
    if (handleResultsTask != null) {
      handleResultsTask.dispose(); // cancel
      handleResultsTask = null;
    }
    SpeechRecognizerManager.getInstance();
    RecognitionTask task = new RecognitionTask(results, this);
    // fromCallable runs the RecognitionTask on the IO scheduler and delivers its return value on
    // the main thread.
    Observable observable = Observable.fromCallable(task)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
    // VodDispatchHandler consumes the result; errors go to ON_ERROR_MISSING, which in RxJava 2
    // reports them through RxJavaPlugins.onError as OnErrorNotImplementedException.
    LambdaObserver observer = new LambdaObserver<>(
            new VodDispatchHandler(NONE, MainActivity.this),
            Functions.ON_ERROR_MISSING,
            Functions.EMPTY_ACTION, Functions.emptyConsumer());
    observable.subscribe(observer);
    // The LambdaObserver is itself the Disposable, kept so a later onResults or onStopped can
    // cancel it.
    handleResultsTask = observer;
  }

  @Override
  public final void onResume() {
    super.onResume();
  }

  @Override
  public final void onStart() {
    super.onStart();
    if (isTaskRoot) return;
    MGlideModule.setPaused(false);
    PreferenceStore.getInstance().init(getApplicationContext());
    SubtitleManager subtitleManager = SubtitleManager.getInstance();
    Context applicationContext = getApplicationContext();
    // Any earlier subtitle load is cancelled first, so the manager holds only the future of the
    // newest load.
    Future loadFuture = subtitleManager.loadFuture;
    if (loadFuture != null) {
      loadFuture.cancel(true);
      subtitleManager.loadFuture = null;
    }
    // The returned future is kept so the next onStart or onDestroyed can cancel this load.
    subtitleManager.loadFuture = AppSession.getInstance()
            .submit(new SubtitleManager.LoadTask(subtitleManager, applicationContext));
    AppSession.getInstance().addActListener(mOnActListener);
  }

  /**
   * Static nested listener that forwards AppSession callbacks to the activity through a public
   * field, which onDestroyed clears.
   */
  public static final class MainActListener extends OnSimpleActListener {
    public MainActivity activity;

    public MainActListener(MainActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void onToken() {
      if (activity == null) return;
      List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
      for (Fragment fragment : fragments) {
        if (fragment instanceof BaseFragment) ((BaseFragment) fragment).refreshToken();
      }
    }

    @Override
    public final void onAct(boolean active, String sessionID) {
      if (activity == null) return;
      if (!active) {
        activity.runStringTask(sessionID);
      }
    }
  }
}
