/*
 * Fragment base that logs each lifecycle callback it overrides under the tag "b" and turns onStop
 * and onDestroy into one-shot hooks. onStop runs execStopHook once per start, since onStart clears
 * stopExecuted. onDestroy removes the fragment from the shared FragmentStack and runs
 * execDestroyHook once, guarded by destroyExecuted. Both callbacks are final, so subclasses put
 * their extra work in the hooks.
 */
package com.models.belvidor.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.ui.FragmentStack;
import com.rendara.utils.MLog;

public class LifecycleFragment extends Fragment {

    /**
     * Public flags read by the final callbacks below: destroyExecuted is never reset, and
     * stopExecuted is cleared in onStart.
     */
    public boolean destroyExecuted;
    public boolean stopExecuted;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MLog.d("b", "onActivityCreated");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        MLog.d("b", "onAttach");
    }

    @Override
    public final void onAttachFragment(Fragment parentFragment) {
        super.onAttachFragment(parentFragment);
        MLog.d("b", "onAttachFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MLog.d("b", "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        MLog.d("b", "onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        MLog.d("b", "onDestroy");
        MLog.d("b", String.format("execDestroy %b", this.destroyExecuted));
        if (!this.destroyExecuted) {
            // The stack entry is removed before execDestroyHook runs, and the flag keeps a
            // repeated onDestroy from removing or hooking twice.
            FragmentStack.getInstance().remove(this);
            this.destroyExecuted = true;
            this.execDestroyHook();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MLog.d("b", "onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        MLog.d("b", "onDetach");
    }

    @Override
    public void onPause() {
        super.onPause();
        MLog.d("b", "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        MLog.d("b", "onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        MLog.d("b", "onStart");
        // Reset here so that the onStop following this start fires execStopHook again.
        this.stopExecuted = false;
    }

    @Override
    public final void onStop() {
        super.onStop();
        MLog.d("b", "onStop");
        MLog.d("b", String.format("execStop %b", this.stopExecuted));
        if (!this.stopExecuted) {
            this.stopExecuted = true;
            this.execStopHook();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MLog.d("b", "onViewCreated");
    }

    //フロントエンド終了時処理
    public void execDestroyHook() {
        MLog.d("b", "execExStop");
    }

    //フロントエンド休止処理
    public void execStopHook() {
        MLog.d("b", "execExStop");
    }

}
