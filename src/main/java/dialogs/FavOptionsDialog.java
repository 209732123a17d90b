/*
 * Builds a two-button confirmation dialog whose text names the movie and says whether it is a
 * favourite or a history entry. On confirm it cancels any delete still pending for the page, runs
 * AreaListOrDeleteTask on an io thread and hands the result to ShowStateConsumer on the main
 * thread, keeping the subscription in the page's tipsDisposable. The caller must set movie,
 * position, page and favorite before the dialog is first shown, because onCreate and the click
 * handler read them.
 */
package dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.luckyhk.tv.R;
import com.models.vod.fragments.DalreTixMoviesPageEx;
import com.prinolix.db.datas.VodMovie;
import com.rendara.utils.Utils;

import app.handlers.ShowStateConsumer;
import app.vod.sync.AreaListOrDeleteTask;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Long-press options on the favourites/history page: confirm removes the movie from the page's
 * database (favourites or history, by the page's mode) and then from the grid at position; cancel
 * only closes the dialog.
 */
public final class FavOptionsDialog extends Dialog {

    public VodMovie movie;
    public int position;
    public DalreTixMoviesPageEx page;
    public boolean favorite;
    public TextView contentView;
    public TextView confirmView;
    public TextView cancelView;
    public OptionClickListener clickListener;

    public FavOptionsDialog(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fav_history_movies_op_layout);
        contentView = findViewById(R.id.fav_history_movies_op_content_v);
        confirmView = findViewById(R.id.fav_history_movies_op_qd_v);
        cancelView = findViewById(R.id.fav_history_movies_op_qx_v);
        // movie must not be null here; favorite picks the format string, and movie.title is passed
        // as its format argument.
        contentView.setText(getContext().getString(favorite ? R.string.vod_fav_options_del_fav_fmt : R.string.vod_fav_options_del_history_fmt, movie.title));
        clickListener = new OptionClickListener(this);
        confirmView.setOnClickListener(clickListener);
        cancelView.setOnClickListener(clickListener);
        Utils.changeViewFocus(cancelView, true, true);
    }

    public static final class OptionClickListener implements View.OnClickListener {

        public FavOptionsDialog dialog;

        public OptionClickListener(FavOptionsDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public final void onClick(View view) {
            FavOptionsDialog dialog = this.dialog;
            if (view.getId() == R.id.fav_history_movies_op_qd_v) {
                DalreTixMoviesPageEx page = dialog.page;
                // Kept in the page's tipsDisposable, so leaving the page drops a pending delete.
                if (page.tipsDisposable != null) {
                    page.tipsDisposable.dispose();
                    page.tipsDisposable = null;
                }
                // Errors reach Functions.ON_ERROR_MISSING, which passes them to the RxJavaPlugins
                // error handler; completion and subscription need no action.
                LambdaObserver observer = new LambdaObserver<>(new ShowStateConsumer(page, dialog.position),
                        Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                // The task runs on Schedulers.io to keep the work off the main thread, and its
                // result comes back to the main thread for the grid.
                Observable.create(new AreaListOrDeleteTask(page, dialog.movie, 0))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer);
                // Stored after subscribing, so the next confirm or the page itself can dispose it.
                page.tipsDisposable = observer;
            }
            // Both buttons close the dialog at once; a confirmed delete keeps running and reports
            // to the page, not to the dialog.
            dialog.dismiss();
        }
    }
}
