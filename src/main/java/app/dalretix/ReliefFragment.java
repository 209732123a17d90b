/*
 * Shows a screen with a numeric countdown before revealing agree and disagree buttons, then stores
 * the user's choice. onCreateView builds the views and helper objects once and keeps them in
 * fields. onResume posts CountdownTask on the activity's handler, and the task reposts itself
 * every 3 seconds until the buttons are shown. execStopHook cancels a queued tick, and
 * execDestroyHook unlinks both helpers from the fragment. ReliefClickListener saves the choice as
 * a boolean, then either messages the activity's handler or calls exitApp.
 */
package app.dalretix;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.rendara.utils.AppAdapter;
import com.rendara.utils.Utils;
import com.luckyhk.tv.R;
import com.models.belvidor.base.BaseActivity;
import com.models.belvidor.base.LifecycleFragment;
import app.ui.FragmentStack;

public final class ReliefFragment extends LifecycleFragment {

    /**
     * Inflated only while null, so later onCreateView calls return this same view tree.
     */
    public View rootView;
    public TextView countText;
    public Button agreeButton;
    public Button disagreeButton;
    /**
     * One instance serves both buttons and tells them apart by view id.
     */
    public ReliefClickListener clickListener;
    /**
     * Its count field is the countdown state read by onResume and execStopHook.
     */
    public CountdownTask countdownTask;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.cr_vod_relief_fragment, container, false);
        }
        if (agreeButton == null) {
            agreeButton = (Button) rootView.findViewById(R.id.relief_agree_v);
        }
        if (disagreeButton == null) {
            disagreeButton = (Button) rootView.findViewById(R.id.relief_disagree_v);
        }
        if (countText == null) {
            countText = (TextView) rootView.findViewById(R.id.relief_count_v);
            // Starts at 3, the number shown before the first tick; each tick then shows 3 minus
            // the task's count.
            countText.setText(String.valueOf(3));
        }
        // Created once, so listeners are attached only on the first view creation.
        if (clickListener == null) {
            clickListener = new ReliefClickListener(this);
            agreeButton.setOnClickListener(clickListener);
            disagreeButton.setOnClickListener(clickListener);
        }
        if (countdownTask == null) {
            countdownTask = new CountdownTask(this);
        }
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A count of 0 means the countdown has not run or was reset on stop. Once count has passed
        // 3 the buttons are already up, so nothing is posted.
        if (countdownTask.count <= 0) {
            Handler handler = ((BaseActivity) getActivity()).getHandler();
            if (handler != null) {
                // The first tick comes 3 seconds after resume, and three more follow at 3-second
                // gaps, so the buttons appear about 12 seconds in.
                handler.postDelayed(countdownTask, 3000);
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public final void execDestroyHook() {
        super.execDestroyHook();
        // Nulling the back-references below makes a still-queued tick or a late click return at
        // its null check.
        FragmentStack.getInstance().remove(this);
        if (countdownTask != null) {
            countdownTask.fragment = null;
            countdownTask = null;
        }
        if (clickListener != null) {
            clickListener.fragment = null;
            clickListener = null;
        }
    }

    @Override
    public final void execStopHook() {
        super.execStopHook();
        if (countdownTask != null) {
            // An unfinished countdown starts over on the next resume
            if (countdownTask.count <= 3) {
                // For example, stopping after two ticks (count 2) resets it, so the display
                // restarts from 3. A count of 4 means the buttons are showing, and it is kept so
                // resume does not restart.
                countdownTask.count = 0;
            }
            Handler handler = ((BaseActivity) getActivity()).getHandler();
            if (handler != null) {
                // Drops the queued tick so the countdown does not advance while stopped.
                handler.removeCallbacks(countdownTask);
            }
        }
    }

    public static final class CountdownTask implements Runnable {

        /**
         * Stays above 3 once the buttons appear, since nothing reposts the task after that.
         */
        public int count = 0;
        public ReliefFragment fragment;

        public CountdownTask(ReliefFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void run() {
            if (fragment == null) {
                return;
            }
            // Count is raised before the check: runs 1 to 3 show 2, 1 and 0 and repost, and run 4
            // crosses 3 and ends the chain.
            count++;
            if (count > 3) {
                fragment.countText.setVisibility(View.GONE);
                fragment.agreeButton.setVisibility(View.VISIBLE);
                fragment.disagreeButton.setVisibility(View.VISIBLE);
                // Focus moves to the agree button so key navigation starts on it.
                fragment.agreeButton.requestFocus();
            }
            else {
                fragment.countText.setVisibility(View.VISIBLE);
                fragment.agreeButton.setVisibility(View.GONE);
                fragment.disagreeButton.setVisibility(View.GONE);
                fragment.countText.setText(String.valueOf(3 - count));
                Handler handler = ((BaseActivity) fragment.getActivity()).getHandler();
                if (handler != null) {
                    handler.postDelayed(this, 3000);
                }
            }
        }
    }

    public static final class ReliefClickListener implements View.OnClickListener {

        public ReliefFragment fragment;

        public ReliefClickListener(ReliefFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(View v) {
            if (fragment == null) {
                return;
            }
            // The string resource serves as the storage key, so both buttons write to the same
            // key.
            String flag = v.getContext().getString(R.string.cr_vod_relief_flag);
            BaseActivity activity = (BaseActivity) fragment.getActivity();
            if (activity == null) {
                return;
            }
            // Any view other than the agree button counts as disagreement.
            boolean agreeClick = v.getId() == R.id.relief_agree_v ? true : false;
            // The choice is stored before the activity is messaged or exitApp is called, so a
            // disagreement is saved too.
            AppAdapter.getInstance().saveB(flag, agreeClick);
            if (agreeClick) {
                Handler handler = ((BaseActivity) fragment.getActivity()).getHandler();
                if (handler != null) {
                    // Tell the activity that the user agreed
                    Utils.sendMsg(handler, 47, 0L);
                }
            }
            else {
                activity.exitApp();
            }
        }
    }
}
