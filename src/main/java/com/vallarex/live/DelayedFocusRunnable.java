/*
 * Holds one focus step to run later as a Runnable. The constructor records an action code and a
 * target object. run() switches on the code and casts the target to the type that case expects, so
 * the code and the target's type must agree or the cast throws ClassCastException. Codes 0 to 7
 * have their own cases, and every other value falls to the default, which treats the target as a
 * PlayBackAct.
 */
package com.vallarex.live;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rendara.utils.Utils;
import com.models.vod.fragments.DetailsPageEx;
import com.renbevia.live.LiveAct;
import com.renbevia.playback.PlayBackAct;

import app.dalretix.VodMainFragment;
import app.handlers.SearchPageFragment;
import app.ui.JsWindowEx;

/** Runs one of several deferred focus actions, chosen by {@code action}, on {@code target}. */
public final class DelayedFocusRunnable implements Runnable {

    /**
     * Selects the case in run(); any value outside 0 to 7 reaches the default branch.
     */
    public final int action;
    /**
     * Untyped so one class can serve many screens; its runtime type is fixed by action.
     */
    public final Object target;

    public DelayedFocusRunnable(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                ((KindAdapter) this.target).scrollToDefault();
                break;
            case 1:
                VodMainFragment vodMainFragment = (VodMainFragment) this.target;
                // Re-applies the adapter's own stored index, so the selection that was active
                // before the deferral is restored rather than a new one.
                vodMainFragment.rightKindAdapter.setSelection(vodMainFragment.rightKindAdapter.selectedIndex);
                break;
            case 2:
                ((DetailsPageEx.PlayerKeyListener) this.target).page.seekBar.requestFocus();
                break;
            case 3: {
                Utils.changeViewFocus((View) this.target, true, true);
                break;
            }
            case 4:
                ((SearchPageFragment) this.target).searchInput.requestFocus();
                break;
            case 5:
                Utils.changeViewFocus(((SearchPageFragment.KindItemListener) this.target).page.moviesGrid, true, true);
                break;
            case 6: {
                JsWindowEx jsWindowEx = (JsWindowEx) this.target;
                int mCurrentPage = jsWindowEx.currentPage;
                // When the stored page is not a child of pagesView, for example currentPage 4 with
                // 3 children, -1 is passed to highlightPage; setSelectedPosition below still
                // receives the stored currentPage.
                if (mCurrentPage < jsWindowEx.pagesView.getChildCount()) mCurrentPage = jsWindowEx.currentPage;
                else mCurrentPage = -1;
                jsWindowEx.highlightPage(mCurrentPage);
                jsWindowEx.pagesView.setSelectedPosition(jsWindowEx.currentPage);
                break;
            }
            case 7: {
                LiveAct.MessageHandler messageHandler = (LiveAct.MessageHandler) this.target;
                // Expands only the first date row, using adapter item 0. It is skipped when that
                // row or its holder tag is missing.
                View childAt = LiveAct.getListLayoutBinding(messageHandler.activity).epgListView.getChildAt(0);
                if (childAt != null) {
                    BaseViewHolder tag = (BaseViewHolder) childAt.getTag();
                    if (tag != null) {
                        try {
                            // Item 0 is cast to SamedayEpgBean, so the adapter's first item must
                            // be that type; any exception, including a failed cast, is swallowed
                            // by the catch below.
                            LiveAct.getFoldEpgAdapter(messageHandler.activity).toggleEpgList(tag, (SamedayEpgBean) LiveAct.getFoldEpgAdapter(messageHandler.activity).getItem(0));
                        } catch (Exception e) {
                            // expanding the first date item is best-effort
                        }
                    }
                }
                break;
            }
            default:
                // Also reached for any unknown action code, so a wrong code with a non-PlayBackAct
                // target fails here with a ClassCastException.
                PlayBackAct.focusFirstKind((PlayBackAct) this.target);
                break;
        }
    }
}
