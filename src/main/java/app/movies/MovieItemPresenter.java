/*
 * Leanback presenter that inflates and binds movie cards and forwards their click, key and focus
 * events to registered OnAdapterItemListener objects. One instance of each listener class is
 * shared by every card view. Each listener reads the presenter's listeners list and resolves the
 * card's adapter position from its parent RecyclerView when the event happens. Event handling
 * stays off until the recyclerView field is set from outside. Binding fills the poster, the title,
 * the quality and subtitle/audio badges from the movie's tags, and either an episode progress
 * label or a score.
 */
package app.movies;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;
import androidx.recyclerview.widget.RecyclerView;

import com.rendara.listeners.OnAdapterItemListener;
import com.luckyhk.tv.R;
import com.prinolix.db.datas.VodMovie;

import app.images.ImageLoader;

import java.util.ArrayList;

public final class MovieItemPresenter extends Presenter {

    /**
     * Plays the focus effect on both gain and loss, then calls onItemSelected on each listener
     * only on gain.
     */
    public static final class MovieFocusListener implements View.OnFocusChangeListener {

        public final MovieItemPresenter presenter;

        public MovieFocusListener(MovieItemPresenter mp) {
            presenter = mp;
        }

        @Override
        public final void onFocusChange(View v, boolean hasFocus) {
            MovieItemPresenter mp = presenter;
            // Without a RecyclerView the card gets neither the focus effect nor any callback.
            if(mp == null || mp.recyclerView == null) return;

            app.dns.FocusEffects.applyFocus(v, hasFocus);
            if(hasFocus) {
                ArrayList ls = mp.listeners;
                try {
                    int count = ls.size();
                    // The card's parent must be a RecyclerView; a ClassCastException or any
                    // listener exception is swallowed, ending dispatch for this event.
                    int index = ((RecyclerView) v.getParent()).getChildAdapterPosition(v);
                    for(int i=0;i<count;++i) {
                        ((OnAdapterItemListener)ls.get(i)).onItemSelected(v, index);
                    }
                } catch(Exception exception) { }
            }
        }

    }

    public static final class MovieKeyListener implements View.OnKeyListener {

        public final MovieItemPresenter presenter;

        public MovieKeyListener(MovieItemPresenter mp) {
            presenter = mp;
        }

        @Override
        public final boolean onKey(View v, int keyCode, KeyEvent event) {
            MovieItemPresenter mp = presenter;
            // Returning false here and below leaves the key unconsumed, so the view's normal key
            // handling still runs.
            if(mp == null || mp.recyclerView == null) return false;

            // Key-up events are ignored, so a single press reaches each listener once, through its
            // key-down.
            if(event.getAction() == KeyEvent.ACTION_DOWN) {
                ArrayList ls = mp.listeners;
                try {
                    int count = ls.size();
                    int index = ((RecyclerView) v.getParent()).getChildAdapterPosition(v);
                    for(int i=0;i<count;++i) {
                        ((OnAdapterItemListener)ls.get(i)).onItemKeyCode(v, keyCode, event, index);
                    }
                } catch(Exception exception) { }
            }

            return false;
        }

    }

    public static final class MovieClickListener implements View.OnClickListener {

        public final MovieItemPresenter presenter;

        public MovieClickListener(MovieItemPresenter mp) {
            presenter = mp;
        }

        @Override
        public final void onClick(View v) {
            MovieItemPresenter mp = presenter;
            if(mp == null || mp.recyclerView == null) return;

            ArrayList ls = mp.listeners;
            try {
                int count = ls.size();
                // The position is RecyclerView.NO_POSITION (-1) if the view no longer has an
                // adapter position.
                int index = ((RecyclerView) v.getParent()).getChildAdapterPosition(v);
                for(int i=0;i<count;++i) {
                    ((OnAdapterItemListener)ls.get(i)).onItemClick(v, index);
                }
            } catch(Exception exception) { }
        }

    }

    /**
     * The listeners.
     */
    public final ArrayList listeners;

    /**
     * The layout inflater.
     */
    public final LayoutInflater inflater;

    /**
     * The click event listener.
     */
    public final MovieClickListener clickListener;

    /**
     * The key event listener.
     */
    public final MovieKeyListener keyListener;

    /**
     * The focus event listener.
     */
    public final MovieFocusListener focusListener;

    /**
     * The default image which will be displayed when image loading unsuccessful.
     */
    public final Drawable errorDrawable;

    /**
     * Top margin for label4 when a subtitle or audio badge is also shown, read once from a
     * dimension resource in pixels with the fraction truncated.
     */
    public final int labelMarginTop;

    /**
     * The RecyclerView.
     */
    public RecyclerView recyclerView;

    /**
     * The constructor.
     *
     * @param context the context.
     */
    public MovieItemPresenter(Context context) {
        Resources res = context.getResources();
        inflater = LayoutInflater.from(context);
        errorDrawable = res.getDrawable(R.drawable.movie_item_err_img, context.getTheme());
        res.getColor(R.color.movies_page_ex_mitem_text_bg_f);
        labelMarginTop = (int)res.getDimension(R.dimen.movies_page_ex_mitem_label4_v_marginT);
        listeners = new ArrayList();
        clickListener = new MovieClickListener(this);
        keyListener = new MovieKeyListener(this);
        focusListener = new MovieFocusListener(this);
    }

    /**
     * Null and already registered listeners are ignored, so a listener added twice is still called
     * once per event.
     */
    public void addListener(OnAdapterItemListener l) {
        if(l != null) {
            ArrayList ls = listeners;
            if(!ls.contains(l)) {
                ls.add(l);
            }
        }
    }

    /**
     * Removing a listener that was never added has no effect.
     */
    public void delListener(OnAdapterItemListener l) {
        if(l != null) {
            //noinspection SuspiciousMethodCalls
            listeners.remove(l);
        }
    }

    @Override
    public final void onBindViewHolder(Presenter.ViewHolder vh, Object item) {
        MovieViewHolder mvh = (MovieViewHolder)vh;

        VodMovie movie = (VodMovie)item;
        // Stores the bound movie on the card under the R.id.vh_data key; the card's plain tag
        // keeps the MovieViewHolder set in its constructor.
        mvh.view.setTag(R.id.vh_data, movie);

        ImageView poster = mvh.poster;
        // The transition name is the movie id as a string, so posters of movies with different ids
        // get different names.
        poster.setTransitionName(String.valueOf(movie.id));
        mvh.title.setText(movie.name);

        Object imgTag = poster.getTag();
        String imgSrc = movie.imageUrl;
        Context context = mvh.view.getContext();
        // errorDrawable is passed as the fallback image for this load.
        ImageLoader.load(context, imgSrc, poster,
                        errorDrawable);
        // After the load request, the poster's tag holds the URL that was just requested.
        poster.setTag(imgSrc);

        String[] tags = movie.getTags();
        int tagsLen = tags == null ? 0 : tags.length;
        TextView label1 = mvh.label1;
        // All three badges are hidden at the start of each bind, so a recycled card never keeps
        // badges from the movie it showed before.
        label1.setVisibility(View.GONE);
        TextView label3 = mvh.label3;
        label3.setVisibility(View.GONE);
        TextView label4 = mvh.label4;
        label4.setVisibility(View.GONE);
        if(tagsLen > 0) {
            boolean hasLabelA = false;
            // Later tags overwrite earlier ones on the same badge: for tags {"1080p", "4k"} label4
            // ends up showing "4K".
            for(int i=0;i<tagsLen;++i) {
                String tag = tags[i];
                if(tag.equalsIgnoreCase("4k")||
                        tag.equalsIgnoreCase("1080p")) {
                    // need set uppercase.
                    label4.setText(tag.toUpperCase());
                    label4.setVisibility(View.VISIBLE);
                } else if(tag.equalsIgnoreCase("蓝光")) {
                    label4.setText(R.string.blu_ray);
                    label4.setVisibility(View.VISIBLE);
                } else if(tag.equalsIgnoreCase("字幕")) {
                    // Subtitle and audio badges set hasLabelA, which later moves label4 down by
                    // labelMarginTop.
                    hasLabelA = true;
                    label1.setText(R.string.sub);
                    label1.setVisibility(View.VISIBLE);
                } else if(tag.contains("音轨")) {
                    hasLabelA = true;
                    label3.setText(R.string.audio);
                    label3.setVisibility(View.VISIBLE);
                }
            }

            // When label1 is hidden, label3 is aligned to the parent's right edge; when label1
            // shows, that rule is removed and label3 keeps only its other layout rules.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)label3.getLayoutParams();
            if (label1.getVisibility() == View.GONE) {
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            } else {
                params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            label3.setLayoutParams(params);

            ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams)label4.getLayoutParams();
            // Example: a subtitle tag plus "4k" shows label1 and label4, so label4 gets
            // labelMarginTop; "4k" alone gives it a top margin of 0.
            params1.topMargin = hasLabelA ? labelMarginTop : 0;
            label4.setLayoutParams(params1);
        }

        int epsTotal = movie.totalEpisodes;
        TextView label2 = mvh.label2;
        TextView label5 = mvh.label5;
        // Only titles with more than one episode show episode progress in label2 and hide the
        // score; a total of 0 or 1 goes to the score branch.
        if(epsTotal > 1) {
            // there are more than one episodes.
            int epsCount = movie.updatedEpisodes;
            String epsUpdate;
            // Example: with a total of 20 and 12 updated, gxz_fmt is formatted with 12; with 20 of
            // 20 updated, ywj is formatted with the total, 20.
            if (epsCount < epsTotal) {
                epsUpdate = context.getString(R.string.gxz_fmt, epsCount);
            } else {
                // all episodes updated.
                epsUpdate = context.getString(R.string.ywj, epsTotal);
            }
            label2.setText(epsUpdate);
            label2.setVisibility(View.VISIBLE);
            label5.setVisibility(View.GONE);
        } else {
            label2.setVisibility(View.GONE);

            // show score.
            String score = movie.score;
            if(!TextUtils.isEmpty(score)) {
                label5.setVisibility(View.VISIBLE);
                // A score without a decimal point gets ".0", so "8" shows as "8.0" while "7.5" is
                // unchanged.
                if(!score.contains(".")) {
                    score += ".0";
                }
                label5.setText(score);
            } else {
                label5.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onUnbindViewHolder(Presenter.ViewHolder vh) {

    }

    @Override
    public final Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.movies_page_ex_mitem_layout,
                                                                        parent, false);
        return new MovieViewHolder(view, this);
    }

    public static final class MovieViewHolder extends Presenter.ViewHolder {

        /**
         * The poster.
         */
        public final ImageView poster;

        /**
         * The title.
         */
        public final TextView title;

        public final TextView label1;

        public final TextView label2;

        public final TextView label3;

        public final TextView label4;

        public final TextView label5;

        /**
         * Sets this holder as the card's plain tag and wires the presenter's shared listener
         * objects to the card view.
         */
        public MovieViewHolder(View view, MovieItemPresenter presenter) {
            super(view);
            poster = view.findViewById(R.id.movies_page_ex_mitem_img_v);
            title = view.findViewById(R.id.movies_page_ex_mitem_text_v);
            label1 = view.findViewById(R.id.movies_page_ex_mitem_label1_v);
            label2 = view.findViewById(R.id.movies_page_ex_mitem_label2_v);
            label3 = view.findViewById(R.id.movies_page_ex_mitem_label3_v);
            label4 = view.findViewById(R.id.movies_page_ex_mitem_label4_v);
            label5 = view.findViewById(R.id.movies_page_ex_mitem_label5_v);
            view.setTag(this);
            view.setOnClickListener(presenter.clickListener);
            view.setOnKeyListener(presenter.keyListener);
            view.setOnFocusChangeListener(presenter.focusListener);
        }

    }

}
