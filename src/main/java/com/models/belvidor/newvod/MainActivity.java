/*
 * Hosts the video-on-demand screen and ties the shared FragmentStack, AppSession and
 * VodDataManager singletons to this activity's lifecycle. onCreate picks the first fragment and
 * registers a MainActListener on AppSession, which forwards session events to the UI thread.
 * MainHandler runs a message chain: 47 posts 48, and 48 switches to VodMainFragment and posts 50,
 * which shows or hides the start image depending on session readiness. Teardown runs through
 * onExecStop and onExecDestroy, which detach the listener and handler, pop the fragment stack and,
 * unless the activity is restarting, clear the VOD lists and finish.
 */
package com.models.belvidor.newvod;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.rendara.listeners.OnSimpleActListener;
import com.rendara.utils.AppAdapter;
import com.rendara.utils.MLog;
import com.rendara.utils.Utils;
import com.luckyhk.tv.R;
import com.models.belvidor.base.BaseActivity;
import com.models.belvidor.base.ShowFileDialogTask;
import com.views.MGlideModule;

import actions.ActRunnable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.ui.FragmentStack;
import io.reactivex.Observable;
import app.vod.sync.AppSession;
import app.vod2.VodDataManager;
import app.dalretix.ActionRunnable;
import app.dalretix.ReliefFragment;
import app.dalretix.VodMainFragment;

import java.io.File;
import java.util.ArrayList;

public class MainActivity extends BaseActivity {
    public final static int defaultCode = 0
        ;
    private final static String TAG = "BELVIDOR/Main";

    private MainHandler mHandler;
    private ImageView startV;
    private AppAdapter appAdapter;
    private AppSession exActer;
    private View contentV;
    private MainActListener mOnActListener;

    /**
     * Ignores loss of network. When the network is available it reads the top fragment at index
     * depth-1, or null when depth is 0, and re-dispatches the session's readiness only while the
     * main fragment is showing or the stack is empty.
     */
    @Override
    public final void onNetworkChanged(boolean isAvail) {
        Fragment topFragment;
        if (!isAvail) {
            return;
        }
        FragmentStack fStack = FragmentStack.getInstance();
        int depth = fStack.depth;
        if (depth == 0) {
            topFragment = null;
        } else {
            ArrayList<Fragment> fragments = fStack.fragments;
            depth--;
            topFragment = fragments.get(depth);
        }
        //栈顶为空或是主Fragmt时才重新派发
        if (topFragment == null || (topFragment instanceof VodMainFragment)) {
            // mOnActListener and exActer are set at the end of onCreate, so this must not run
            // before then.
            mOnActListener.onAct(exActer.isReady(), "");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view;

        setContentView(R.layout.cr_vod_activity_main);
        toString();
        super.setHandler(mHandler=new MainHandler(this));
        super.setupContainer();
        appAdapter = AppAdapter.getInstance();
        /* 清除content及其上层View的背景 */
        view = findViewById(android.R.id.content);
        contentV = view;
        while (view != null) {
            view.setBackgroundResource(0);
            view = (View)view.getParent();
        }

        // A recreated activity always goes straight to VodMainFragment. A fresh start reads the
        // boolean stored under the relief flag key: true opens VodMainFragment, false opens
        // ReliefFragment.
        if (savedInstanceState != null) {
            super.changeFragment(new VodMainFragment());
        }
        else {
            String flagKey = getString(R.string.cr_vod_relief_flag);
            super.changeFragment(appAdapter.getB(flagKey)
                ? new VodMainFragment() : new ReliefFragment());
        }

        // onStart registers the same listener again on each start, pairing with its removal in
        // onExecStop.
        exActer = AppSession.getInstance();
        mOnActListener = new MainActListener(this);
        exActer.addActListener(mOnActListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With only one fragment left, back runs stop and then destroy before the default key
        // handling, and onExecDestroy may finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && FragmentStack.getInstance().depth == 1) {
            //按返回键且只剩一个Fragmt时，先停止再销毁
            super.execStop();
            super.execDestroy();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPause() { super.onPause(); }

    @Override
    public final void onStart() {
        super.onStart();
        MGlideModule.setPaused(false);
        exActer.addActListener(mOnActListener);
    }

    @Override
    public final void onResume() { super.onResume(); }

    /**
     * Holds the activity in a public field that onExecDestroy clears, so callbacks arriving after
     * teardown return without touching it.
     */
    public static final class MainActListener extends OnSimpleActListener {
        public MainActivity activity;

        public MainActListener(MainActivity act) {
            this.activity = act;
        }

        @Override
        public final void onUpdate(File zipFile, String zType) {
            MainActivity act = activity;
            if (act != null) {
                // The empty Observable completes at once, and observeOn moves that completion to
                // the main thread, so the doFinally task showing the file dialog runs on the UI
                // thread.
                Observable.empty().observeOn(AndroidSchedulers.mainThread())
                  .doFinally(new ShowFileDialogTask(act, zipFile, zType))
                  .subscribe()
                  ;
            }
        }

        @Override
        public final void onAct(boolean isPg, String asId) {
            Activity act = this.activity;
            if (act == null) {
                return;
            }

            act.runOnUiThread(new ActRunnable(this, isPg, asId));
        }
    }

    /**
     * Static with a clearable activity field, like the listener, so queued messages are dropped
     * once onExecDestroy nulls it.
     */
    public static final class MainHandler extends Handler {
        public MainActivity activity;

        public MainHandler(MainActivity actiRef) {
            this.activity = actiRef;
        }

        @Override
        public final void handleMessage(Message msg) {
            final MainActivity act = this.activity;
            if ( act == null) {
                return;
            }

            switch (msg.what) {
                // Trace of the chain: 47 posts 48, and 48 posts 50, replaces the current fragment
                // with VodMainFragment, then re-runs onNetworkChanged with the current network
                // status.
                case 47:
                    Utils.sendMsg(this, 48);
                    break;
                case 48:
                    Utils.sendMsg(this, 50);
                    this.activity.changeFragment(new VodMainFragment(), false);
                    this.activity.onNetworkChanged(Utils.isNetAvailable(this.activity));
                    break;
                default:
                    break;
                case 49:
                    // Posts the action runnable only while a start image is present.
                    if (getStartV(act) != null) {
                        this.activity.runOnUiThread(new ActionRunnable(1, this));
                    }
                    break;
                case 50:
                    // A ready session hides the start image and drops the reference, so later 50
                    // or 49 messages see null. Otherwise the image is looked up, given its
                    // background and made visible.
                    if (getActDispatcher(act).isReady()) {
                        if (getStartV(this.activity) != null) {
                            getStartV(this.activity).setVisibility(View.GONE);
                            setStartV(this.activity, null);
                        }
                    }
                    else {
                        setStartV(this.activity, (ImageView)this.activity.findViewById(R.id.start_v));
                        getStartV(this.activity).setBackgroundResource(R.drawable.start_bg);
                        getStartV(this.activity).setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        MLog.d(TAG, "onSaveInstanceState");
       // Stores the restart state under the act_restart string key.
       outState.putBoolean(this.getString(R.string.act_restart), super.isActRestarted());
    }

    @Override
    public final void onExecStop() {
        exActer.delActListener(mOnActListener);
    }

    @Override
    public final void onExecDestroy() {
        boolean boo = false;
        FragmentStack fStack;

        fStack = FragmentStack.getInstance();
        if (fStack.fragments != null) {
            FragmentManager fMan;

            fMan = super.getSupportFragmentManager();
            // Pops once per recorded entry: depth 3 gives three pops, and the post-decrement
            // leaves depth at -1 when the loop ends.
            while (fStack.depth-- > 0) {
                fMan.popBackStack();
            }
            fStack.fragments.clear();
            fStack.fragments = null;
        }
        FragmentStack.instance = null;

        // Clearing the activity reference and removing every pending message means no queued step
        // of the 47/48/50 chain acts on the destroyed activity.
        if (mHandler != null) {
            mHandler.activity = null;
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        AppSession.getInstance().delActListener(mOnActListener);
        if (mOnActListener != null) {
            mOnActListener.activity = null;
            mOnActListener = null;
        }

        // When the activity is restarting, the VOD lists are kept and finish is skipped. Otherwise
        // both lists are emptied and nulled before finishing.
        if (!super.isActRestarted()) {
            //非重启时清空数据并结束
            VodDataManager dataMgr = VodDataManager.getInstance();
            ArrayList secondaryList = dataMgr.secondaryList;
            if (secondaryList != null) {
                secondaryList.clear();
                dataMgr.secondaryList = null;
            }
            ArrayList primaryList = dataMgr.primaryList;
            if (primaryList != null) {
                primaryList.clear();
                dataMgr.primaryList = null;
            }
            boo = true;
        }

        if (boo) {
            super.finish();
        }
    }
    /**
     * Static accessors let the nested handler and runnables reach this activity's private fields.
     */
    public static MainHandler getHandler2(MainActivity actiRef) {
        return actiRef.mHandler;
    }

    public static AppSession getActDispatcher(MainActivity act) {
        return act.exActer;
    }

    public static ImageView getStartV(MainActivity act) {
        return act.startV;
    }

    public static void setStartV(MainActivity act, ImageView imgView) {
        act.startV = imgView;
    }
}
