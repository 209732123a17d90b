/*
 * Base activity that ties a connectivity receiver and two run-once teardown steps to the activity
 * lifecycle. onStart registers the receiver and clears the stop flag. onStop and exitApp run
 * execStop, which unregisters the receiver once and calls the onExecStop hook. onDestroy and
 * exitApp run execDestroy, which drops the handler, cuts the receiver's link back to the activity
 * and calls onExecDestroy. Subclasses react to network changes through onNetworkChanged and swap
 * fragments into the container chosen by setupContainer, recording fragments not yet seen in the
 * shared FragmentStack.
 */
package com.models.belvidor.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import app.dns.FocusEffects;
import app.ui.FragmentStack;
import app.focus.FocusHelper;
import com.rendara.utils.MLog;
import com.rendara.utils.Utils;
import com.luckyhk.tv.R;
import com.models.belvidor.newvod.MainActivity;

public class BaseActivity extends FragmentActivity {
    private static final String TAG = BaseActivity.class.getSimpleName();
    public static final int DEFAULT_CODE = 0;
    /**
     * Set from outside through setHandler and cleared in execDestroy, so getHandler returns null
     * after teardown.
     */
    private Handler handler;
    private NetworkReceiver mReceiver;
    /**
     * These are guard flags: execDestroyed is never reset, so destroy work runs at most once per
     * instance, while execStoped is reset in onStart so each start is matched by one stop.
     */
    protected boolean execDestroyed;
    protected boolean execStoped;
    /**
     * This stays zero until setupContainer runs; changeFragment replaces into this id, so
     * setupContainer must be called first.
     */
    private int containerViewId;
    protected boolean actRestarted;


    public static String getTag() {
        return TAG;
    }

    /**
     * A static nested class holding an explicit activity reference that execDestroy sets to null;
     * broadcasts that arrive after that are ignored.
     */
    public static final class NetworkReceiver extends BroadcastReceiver {

        public BaseActivity activity;
        public NetworkReceiver(BaseActivity act) {
            this.activity = act;
        }


        @Override
        public final void onReceive(Context context, Intent intent) {
            if (activity == null) {
                return;
            }

            String action = intent.getAction();
            MLog.d(getTag(), "action = " + action);
            // The filter also admits ACTION_LOCALE_CHANGED, but only connectivity changes reach
            // the activity; other actions are just logged.
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                activity.onNetworkChanged(Utils.isNetAvailable(context));
            }

        }
    }

    public final void setHandler(MainActivity.MainHandler handler) {
        this.handler = handler;
    }

    public Handler getHandler() {
        return this.handler;
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // The base context is wrapped by FocusHelper before the framework attaches it, so later
        // lookups through this activity go through the wrapped context.
        super.attachBaseContext(FocusHelper.wrap(newBase));
    }


    /**
     * Runs both teardown steps in stop-then-destroy order; the flags turn the later onStop and
     * onDestroy calls into no-ops.
     */
    public void exitApp() {
        execStop();
        execDestroy();
    }

    //ロジック関連の終了処理
    public void onExecDestroy() {

    }

    public boolean isActRestarted() {
        return actRestarted;
    }

    //ロジック関連の停止処理
    public void onExecStop() {

    }

    public final void execStop() {
        // Returns early on a second call, so unregisterReceiver never runs twice for one
        // registration, which would throw IllegalArgumentException.
        if (execStoped) {
            return;
        }
        execStoped = true;
        unregisterReceiver(mReceiver);
        this.onExecStop();
    }

    public void onNetworkChanged(boolean isNetAvailable) {

    }

    public final void setupContainer() {
        this.containerViewId = R.id.main_fragment_container;
    }

    /**
     * The fragment is added to the shared FragmentStack only once, so switching back to it does
     * not raise depth again.
     */
    public void changeFragment(Fragment f) {
        // register the fragment once in the shared stack
        FragmentStack stack = FragmentStack.getInstance();
        if (f != null && !stack.fragments.contains(f)) {
            stack.fragments.add(f);
            stack.depth++;
        }

        FragmentTransaction trans = this.getSupportFragmentManager().beginTransaction();
        // Every switch made by this overload is pushed on the back stack, so Back returns to the
        // previous fragment.
        trans.addToBackStack(null);

        trans.replace(containerViewId, f);
        trans.commit();
    }

    /**
     * Registration works as in the other overload; addToBackStack runs only when addBackStack is true.
     */
    public void changeFragment(Fragment f, boolean addBackStack) {
        // register the fragment once in the shared stack
        FragmentStack stack = FragmentStack.getInstance();
        if (f != null && !stack.fragments.contains(f)) {
            stack.fragments.add(f);
            stack.depth++;
        }

        FragmentTransaction trans = this.getSupportFragmentManager().beginTransaction();
        if (addBackStack) {
            trans.addToBackStack(null);
        }

        trans.replace(containerViewId, f);
        trans.commit();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is created once per onCreate; onStart registers this same instance each
        // time the activity starts.
        mReceiver = new NetworkReceiver(this);
        actRestarted = false;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // onDestroy is final, so subclasses add cleanup by overriding onExecDestroy instead.
        execDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Cleared so that the next onStop can unregister the receiver registered just below.
        execStoped = false;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.execStop();
    }

    public void setActRestarted(boolean actRestarted) {
        this.actRestarted = actRestarted;
    }

    public final void execDestroy() {
        if (execDestroyed) {
            return;
        }
        execDestroyed = true;
        this.handler = null;

        // Nulling the receiver's activity means any broadcast delivered afterwards cannot call
        // onNetworkChanged on this destroyed activity.
        if (mReceiver != null) {
            mReceiver.activity = null;
            mReceiver = null;
        }
        this.onExecDestroy();
    }


    @Override
    public Resources getResources() {
        Resources r = super.getResources();

        // Every Resources lookup passes through FocusEffects.adjust with 720 before it is
        // returned.
        FocusEffects.adjust(r, 720);

        return r;
    }
}
