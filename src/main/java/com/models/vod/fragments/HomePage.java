/*
 * Home screen with click and focus listeners for category views: a click looks up the matching
 * video kind in the local greenDAO database and opens that category page, while focus changes
 * scale and raise the view. onCreate builds the two listeners and one shared FocusAnimator.
 * onCreateView inflates the layout once and starts a background task on the io scheduler, and
 * onResume posts work for the last clicked view. releaseResources unlinks the listeners from the
 * page, then stops and clears the animator.
 */
package com.models.vod.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import app.anim.FocusAnimator;

import com.vellanex.data.db.VodKindDao;
import com.luckyhk.tv.R;
import com.models.vod.activities.MainActivity;
import com.renbevia.BaseActivity;
import com.renbevia.BaseFragment;
import com.prinolix.db.datas.VodKind;

import database.DbManager;
import app.handlers.DispatchHandler;
import app.handlers.ErrorOrViewConsumer;
import app.handlers.MoviesKindFragment;
import app.dalretix.ActionRunnable;

// Home Page
public class HomePage extends BaseFragment {

    public static final int ZERO;

    static {
        ZERO = 0;
    }

    public ViewGroup rootView;
    public View focusedView;
    public FocusAnimator focusAnimator;
    public CardView[] cards;
    public CategoryClickListener clickListener;
    public CategoryFocusListener focusListener;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.clickListener = new CategoryClickListener(this);
        this.focusListener = new CategoryFocusListener(this);
        this.focusAnimator = new FocusAnimator();
        // Focused views grow by 10% over 200 ms; this one animator is shared by every view the
        // focus listener serves.
        this.focusAnimator.animator.setDuration(200L);
        FocusAnimator focusAnimator = this.focusAnimator;
        focusAnimator.scaleX = 1.1F;
        focusAnimator.scaleY = 1.1F;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated once, so the background task below runs only on the first call; its
        // subscription is not stored, so cancelRequests has nothing to dispose.
        if (this.rootView == null) {
            this.rootView = (ViewGroup) inflater.inflate(R.layout.home_page, container, false);
            DispatchHandler dispatchHandler = new DispatchHandler(2, this);
            io.reactivex.Observable observable = io.reactivex.Observable.create(dispatchHandler).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            ErrorOrViewConsumer consumer = new ErrorOrViewConsumer(1);
            // Each emitted item passes through ErrorOrViewConsumer, and the empty subscribe
            // lambdas discard both items and errors.
            observable.doOnNext(consumer).subscribe(item -> { }, error -> { });
        }
        return this.rootView;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // focusedView is set by a category click, so this runs only on resumes after a category
        // has been opened.
        View view = this.focusedView;
        if (view != null) {
            ActionRunnable runnable = new ActionRunnable(3, this);
            view.post(runnable);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void cancelRequests() {
    }

    @Override
    public final void releaseResources() {
        if (this.clickListener != null) {
            this.clickListener.page = null;
            this.clickListener = null;
        }
        if (this.focusListener != null) {
            this.focusListener.page = null;
            this.focusListener = null;
        }
        FocusAnimator focusAnimator = this.focusAnimator;
        // Ending a running animation first lets it reach its final values before the animator, its
        // listener and its target are cleared.
        if (focusAnimator.animator.isRunning()) {
            focusAnimator.animator.end();
        }
        focusAnimator.animator = null;
        focusAnimator.listener = null;
        focusAnimator.target = null;
    }

    public static final class CategoryClickListener implements android.view.View.OnClickListener {

        public HomePage page;

        public CategoryClickListener(HomePage page) {
            this.page = page;
            BaseActivity localActivity = (BaseActivity) page.getActivity();
        }

        @Override
        public final void onClick(View view) {
            HomePage localFragment = this.page;
            if (localFragment == null) {
                return;
            }
            // Remembered so onResume can post its task for this view.
            localFragment.focusedView = view;
            DbManager localDbManager = DbManager.getInstance();
            // The view's tag must be a String holding the kind's TypeId; unique() gives null when
            // no row matches, and the click then does nothing.
            String tag = (String) view.getTag();
            org.greenrobot.greendao.query.QueryBuilder<VodKind> localQueryBuilder = localDbManager.holder.session.getVodKindDao().queryBuilder();
            localQueryBuilder.where(VodKindDao.Properties.TypeId.eq(tag));
            VodKind kind = localQueryBuilder.unique();
            if (kind != null) {
                MoviesKindFragment category = new MoviesKindFragment(view.getContext(), kind);
                MainActivity localMain = (MainActivity) localFragment.getActivity();
                localMain.changeFragment(category);
            }
        }
    }

    public static final class CategoryFocusListener implements android.view.View.OnFocusChangeListener {

        public HomePage page;

        public CategoryFocusListener(HomePage page) {
            this.page = page;
        }

        @Override
        public final void onFocusChange(View view, boolean hasFocus) {
            HomePage localFragment = this.page;
            if (localFragment == null) {
                return;
            }
            localFragment.focusAnimator.animateScale(view, hasFocus);
            // Focused views sit at elevation 12 and drop back to 4 when focus leaves, alongside
            // the scale animation.
            view.setElevation(hasFocus ? 12.0F : 4.0F);
        }
    }
}
