/*
 * Base activity that wraps its context in a stored language, scales its resources, swaps
 * BaseFragment instances into a container, and ties one VoiceDialog per page to the activity
 * lifecycle. The dialog is created in onCreate and kept in the static VoiceDialog.instances map
 * under getPageName(). The activity registers as a listener on that dialog in onCreate and
 * onStart, unregisters in onStop, and removes and detaches the dialog in onDestroy. markStopped
 * and markDestroyed guard the onStopped and onDestroyed hooks. Subclasses that keep the default
 * getPageName() all share the "BaseActivity" key.
 */
package com.renbevia;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.rendara.utils.AppAdapter;
import com.luckyhk.tv.R;
import io.reactivex.android.schedulers.AndroidSchedulers;
import language.LanguageUtils;
import app.dns.FocusEffects;
import speech.SpeechRecognizerManager;
import app.state.FragmentTracker;
import io.reactivex.Observable;
import app.voice.VoiceDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends FragmentActivity implements VoiceDialog.ResultsListener {
    private static final String TAG = "BaseActivity";
    private boolean actRestarted;
    /**
     * Guard flag so onStopped fires once per start/stop cycle; onStart clears it again.
     */
    protected boolean execStoped;
    /**
     * Never cleared, so onDestroyed runs at most once for an instance.
     */
    protected boolean execDestroyed;

    /**
     * Registers the fragment with the tracker before committing, and always adds the transaction
     * to the back stack, so Back pops it. The commit is asynchronous, so getLastFragment may not
     * see the new fragment right away.
     */
    public void changeFragment(BaseFragment fragment) {
        FragmentTracker.getInstance().register(fragment);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.main_fragment_container, fragment);
        fragmentTransaction.commit();
    }

    public void enableCreateVoice(boolean enableCreateVoice) {
        this.enableCreateVoice = enableCreateVoice;
    }

    public String getPageName() {
        return TAG;
    }

    /**
     * Idempotent entry point for onDestroyed; a second call returns without invoking the hook
     * again.
     */
    public final void markDestroyed() {
        if (execDestroyed) {
            return;
        }
        execDestroyed = true;
        onDestroyed();
    }

    /**
     * Looks up the stored language value under the key read from R.string.app_language and wraps
     * the context with it before the framework attaches it. Every resource lookup in this activity
     * therefore resolves in that language. The method is final, so subclasses cannot bypass it.
     */
    @Override
    public final void attachBaseContext(Context base) {
        String key = base.getString(R.string.app_language);
        String str = AppAdapter.getInstance().getStr(key);
        base = LanguageUtils.wrap(base, str);
        super.attachBaseContext(base);
    }

    /**
     * Takes the last entry of the fragment manager's list as the top fragment. It returns null
     * when the list is null or empty, or when that entry is not a BaseFragment.
     */
    public BaseFragment getLastFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragmentList = fragmentManager.getFragments();
        int size;
        Fragment last;
        if (fragmentList == null) {
            size = 0;
        } else {
            size = fragmentList.size();
        }
        if (size <= 0) {
            last = null;
        } else {
            int lastIndex = size - 1;
            last = fragmentList.get(lastIndex);
        }
        if (!(last instanceof BaseFragment)) {
            return null;
        }
        return (BaseFragment) last;
    }

    /**
     * Unlike changeFragment(BaseFragment), this calls addToBackStack only when needBack is true and uses
     * containerViewId as the container.
     */
    public void changeFragment(BaseFragment baseFragment, boolean needBack) {
        FragmentTracker.getInstance().register(baseFragment);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (needBack) {
            fragmentTransaction.addToBackStack(null);
        }
        // containerViewId starts as main_fragment_container and nothing here reassigns it, so both
        // overloads target the same container.
        fragmentTransaction.replace(this.containerViewId, baseFragment);
        fragmentTransaction.commit();
    }

    @Override
    public Resources getResources() {
        // Runs on every resource request, so the adapt call below is applied each time resources
        // are fetched.
        Resources str = super.getResources();
        if (str == null) {
            throw new NullPointerException("Argument 'resources' of type Resources (#0 out of 2, zero-based) is marked by @androidx.annotation.NonNull but got null for it");
        }
        // scale resources to a 1080 design size
        FocusEffects.adapt(str, 1080);
        return str;
    }

    private int containerViewId = R.id.main_fragment_container;

    public void onDestroyed() {

    }

    public void onStopped() {

    }

    public boolean isActRestarted() {
        return actRestarted;
    }

    /**
     * Only read in onCreate and isVoiceKey. It must be set to false before super.onCreate runs, or
     * the page dialog is already created.
     */
    private boolean enableCreateVoice = true;

    public boolean isEnableCreateVoice() {
        return enableCreateVoice;
    }

    public final void markStopped() {
        if (execStoped) {
            return;
        }
        execStoped = true;
        onStopped();
    }

    /**
     * Both task methods run on the main thread scheduler rather than through this activity.
     */
    public final void runStringTask(String key) {
        // The empty Observable completes at once, so the only effect is running the task action in
        // doFinally once the completion is delivered on the main thread.
        Observable.empty().observeOn(AndroidSchedulers.mainThread()).doFinally(new VodSearchTask(this, key)).subscribe();
    }

    public final void runFileTask(File file, String message) {
        Observable.empty().observeOn(AndroidSchedulers.mainThread()).doFinally(new ShowFileDialogTask(this, file, message)).subscribe();
    }

    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    // KEYCODE_SEARCH or KEYCODE_TV
    public final boolean isVoiceKey(int keyCode) {
        // Both conditions must hold: the key must match one of the two codes and voice must be
        // enabled. For example, keyCode 84 with enableCreateVoice false returns false.
        if (84 != keyCode) {
            if (170 != keyCode) {
                return false;
            }
        }
        if (enableCreateVoice) {
            return true;
        }
        return false;
    }

    /**
     * Shows nothing unless onCreate stored a dialog under this page name, for example when voice
     * was disabled at creation.
     */
    public final void showPageDialog() {
        String pageName = getPageName();
        ArrayMap instances = VoiceDialog.instances;
        boolean hasName = TextUtils.isEmpty(pageName) ^ true;
        if (hasName) {
            instances = VoiceDialog.instances;
            VoiceDialog dialog = (VoiceDialog) instances.get(pageName);
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        // An empty page name skips dialog creation, and every other lifecycle step then finds no
        // dialog.
        if (enableCreateVoice) {
            String pageName = getPageName();
            ArrayMap instances = VoiceDialog.instances;
            boolean hasName = TextUtils.isEmpty(pageName) ^ true;
            if (hasName) {
                VoiceDialog dialog = new VoiceDialog(this);
                ArrayList listeners = dialog.listeners;
                // The contains check keeps the activity from being added twice; onStart applies
                // the same guard when it re-registers.
                if (!listeners.contains(this)) {
                    listeners.add(this);
                }
                // put replaces any dialog already stored under the same name, so the map keeps
                // only the latest instance for a page name.
                VoiceDialog.instances.put(pageName, dialog);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        String pageName = getPageName();
        ArrayMap instances = VoiceDialog.instances;
        boolean hasName = TextUtils.isEmpty(pageName) ^ true;
        if (hasName) {
            instances = VoiceDialog.instances;
            // Removing the entry first means showPageDialog and onStart find nothing once
            // destruction starts.
            VoiceDialog dialog = (VoiceDialog) instances.remove(pageName);
            if (dialog != null) {
                SpeechRecognizerManager manager = SpeechRecognizerManager.getInstance();
                // Detaches the dialog from the shared recognizer and drops all of its listeners,
                // so no results reach this destroyed activity.
                manager.listeners.remove(dialog);
                ArrayList listeners = dialog.listeners;
                listeners.clear();
            }
        }
        // Runs after the dialog cleanup, so onDestroyed overrides see the page's dialog already
        // gone.
        markDestroyed();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * No-op default; subclasses override it to receive recognized phrases from the page dialog
     * while between onStart and onStop.
     */
    @Override
    public void onResults(List<String> results) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reset here so markStopped can fire onStopped again after the next stop.
        execStoped = false;
        String pageName = getPageName();
        ArrayMap instances = VoiceDialog.instances;
        boolean hasName = TextUtils.isEmpty(pageName) ^ true;
        if (hasName) {
            instances = VoiceDialog.instances;
            VoiceDialog dialog = (VoiceDialog) instances.get(pageName);
            if (dialog != null) {
                ArrayList listeners = dialog.listeners;
                // On the first start, onCreate has already added the activity, so this guard
                // avoids a duplicate. After a stop, it re-adds the listener that onStop removed.
                boolean registered = listeners.contains(this);
                if (!registered) {
                    listeners.add(this);
                }
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        String pageName = getPageName();
        ArrayMap instances = VoiceDialog.instances;
        boolean hasName = TextUtils.isEmpty(pageName) ^ true;
        if (hasName) {
            instances = VoiceDialog.instances;
            VoiceDialog dialog = (VoiceDialog) instances.get(pageName);
            if (dialog != null) {
                ArrayList listeners = dialog.listeners;
                listeners.remove(this);
            }
        }
        // Runs after the listener is removed, so onStopped overrides run with voice results no
        // longer delivered to this activity.
        markStopped();
    }

    public void setActRestarted(boolean actRestarted) {
        this.actRestarted = actRestarted;
    }
}
