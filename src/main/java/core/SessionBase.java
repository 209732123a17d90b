/*
 * Holds the shared session state that the home screen builds once: the AppAdapter and Dev
 * singletons, a ConfHolder that writes the configuration file name into Dev, the registered act
 * listeners, and two volatile flags read across threads. initialized is a plain flag that callers
 * set to mark setup as done. The lifecycle callbacks react to no event.
 */
package core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.rendara.data.Dev;
import com.rendara.listeners.OnSimpleActListener;
import com.rendara.utils.AppAdapter;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The part of the session the home screen sets up once: the stored settings, the device/network
 * config (Dev), the listeners and the logged-in and busy states.
 */
public class SessionBase {

    /** Settings for the configuration file name, kept in Dev. */
    public static final class ConfHolder {
        public void setConfName(String name) {
            Dev.Ins().setConfFileName(name);
        }
    }

    public boolean initialized;
    public final AppAdapter dataStore = AppAdapter.getInstance();
    public final Dev netConfig = Dev.Ins();
    public final ConfHolder confHolder = new ConfHolder();
    /**
     * Copy-on-write, so a dispatch loop iterates over a snapshot, and listeners may add or remove
     * themselves during it without a ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList<OnSimpleActListener> actListeners = new CopyOnWriteArrayList<>();
    /**
     * volatile, so a value written on one thread is seen by reads on other threads, such as
     * isLoggedIn.
     */
    public volatile boolean loggedIn;
    public volatile boolean busy;

    /** Registered on the Application by the home screen; the session keeps no per-activity state. */
    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public void addActListener(OnSimpleActListener listener) {
        // Null and a listener already present (by equals) are skipped, so the list never holds
        // null or the same listener twice.
        if (listener != null && !actListeners.contains(listener)) {
            actListeners.add(listener);
        }
    }

    public void delActListener(OnSimpleActListener listener) {
        // Removing a listener that is not registered changes nothing.
        actListeners.remove(listener);
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    /** Busy while the home screen starts up; cleared once the network is known to be up. */
    public void setBusy(boolean busy) {
        this.busy = busy;
    }
}
