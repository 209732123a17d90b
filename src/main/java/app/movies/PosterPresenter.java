/*
 * Binds VodMovie items into poster cards for a Leanback list: poster image, title, tag labels for
 * quality, subtitles and audio, and either episode progress or a score. The constructor reads the
 * error image and label margin once and builds one click, one key and one focus listener, which
 * every card shares. Each listener finds the card's adapter position from its parent RecyclerView
 * and forwards the event to every registered OnAdapterItemListener, swallowing any exception. In
 * this class recyclerView is only tested for null, so any non-null value turns dispatch on.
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

import app.dns.FocusEffects;
import app.images.ImageLoader;

import com.rendara.listeners.OnAdapterItemListener;
import com.luckyhk.tv.R;
import com.prinolix.db.datas.VodMovie;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for poster items. Every item view shares one click, key and focus listener. Events are
 * dropped until recyclerView has been assigned.
 */
public final class PosterPresenter extends Presenter {

    /**
     * getDimension returns pixels as a float, and the int cast drops the fraction, so 12.7 px
     * becomes 12.
     */
    public final int labelMarginTop;
    /**
     * One Drawable, loaded with the context's theme, is passed to ImageLoader.load for every card.
     */
    public final Drawable errorImage;
    public final ArrayList listeners;

    public LayoutInflater inflater;
    public RecyclerView recyclerView;
    public final ItemClickListener clickListener;
    public final ItemKeyListener keyListener;
    public final ItemFocusListener focusListener;

    public PosterPresenter(Context ctx) {
        Resources res = ctx.getResources();
        this.inflater = LayoutInflater.from(ctx);
        this.errorImage = res.getDrawable(R.drawable.movie_item_err_img, ctx.getTheme());
        this.listeners = new ArrayList();
        res.getColor(R.color.movies_page_ex_mitem_text_bg_f);
        this.labelMarginTop = (int) res.getDimension(R.dimen.movies_page_ex_mitem_label4_v_marginT);
        this.clickListener = new ItemClickListener(this);
        this.keyListener = new ItemKeyListener(this);
        this.focusListener = new ItemFocusListener(this);
    }

    /**
     * Null and already registered listeners are ignored, so each listener is called once per
     * event.
     */
    public void addListener(OnAdapterItemListener l) {
        if (l == null) return;
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    /**
     * A null argument, or a listener that is not in the list, leaves the list unchanged.
     */
    public void delListener(OnAdapterItemListener l) {
        if (l != null) {
            listeners.remove(l);
        }
    }

    @Override
    public final void onBindViewHolder(Presenter.ViewHolder vh, Object item) {
        // Both casts throw ClassCastException if the adapter holds other holder or item types.
        MovieViewHolder holder = (MovieViewHolder) vh;
        VodMovie movie = (VodMovie) item;
        holder.setImage(String.valueOf(movie.id), movie.name, movie.imgUrl, errorImage);
        String[] keys = movie.getTags();
        // getTags may return null. That is treated like an empty array, so no tag label is shown.
        int size = keys == null ? 0 : keys.length;
        Context context = holder.view.getContext();
        // Views are recycled, so the tag labels are hidden first. They are shown again only for
        // tags this movie has.
        holder.label1View.setVisibility(View.GONE);
        holder.label3View.setVisibility(View.GONE);
        holder.label4View.setVisibility(View.GONE);
        // The layout rules below run only when there is at least one tag. With no tags all three
        // labels are already hidden, so their earlier params do not show.
        if (size > 0) {
            // Set when a subtitle or audio tag is seen, and used below to push the quality label
            // down.
            boolean do_ofs = false;
            // A later tag for the same label overwrites an earlier one. For example, "4k" followed
            // by "1080p" leaves "1080P".
            for (int i = 0; i < size; i++) {
                String key = keys[i];
                if (key.equalsIgnoreCase("4k") || key.equalsIgnoreCase("1080p")) {
                    // The tag is shown in upper case, so "4k" reads "4K".
                    holder.label4View.setText(key.toUpperCase());
                    holder.label4View.setVisibility(View.VISIBLE);
                } else if (key.equalsIgnoreCase("蓝光")) {
                    holder.label4View.setText(R.string.blu_ray);
                    holder.label4View.setVisibility(View.VISIBLE);
                } else if (key.equalsIgnoreCase("字幕")) {
                    holder.label1View.setText(R.string.sub);
                    holder.label1View.setVisibility(View.VISIBLE);
                    do_ofs = true;
                } else if (key.contains("音轨")) {
                    holder.label3View.setText(R.string.audio);
                    holder.label3View.setVisibility(View.VISIBLE);
                    do_ofs = true;
                }
            }
            // When the subtitle label is hidden, the audio label is aligned to the parent's right
            // edge.
            RelativeLayout.LayoutParams lp_l3v = (RelativeLayout.LayoutParams) holder.label3View.getLayoutParams();
            if (holder.label1View.getVisibility() == View.GONE) {
                lp_l3v.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            } else {
                lp_l3v.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            holder.label3View.setLayoutParams(lp_l3v);
            ViewGroup.MarginLayoutParams lp_l4v = (ViewGroup.MarginLayoutParams) holder.label4View.getLayoutParams();
            // The quality label moves down by labelMarginTop when a subtitle or audio tag was
            // found. Otherwise it keeps a zero top margin.
            lp_l4v.topMargin = do_ofs ? labelMarginTop : 0;
            holder.label4View.setLayoutParams(lp_l4v);
        }

        int episode = movie.totalEpisodes;
        // With more than one episode, progress replaces the score. With 12 of 24 out, gxz_fmt gets
        // 12. With 24 of 24 or more, ywj gets 24.
        if (episode > 1) {
            holder.label5View.setVisibility(View.GONE);
            holder.label2View.setVisibility(View.VISIBLE);
            int updateEpn = movie.updateEpisode;
            String txt = updateEpn < episode ? context.getString(R.string.gxz_fmt, updateEpn) : context.getString(R.string.ywj, episode);
            holder.label2View.setText(txt);
        } else {
            // With zero or one episode the progress label is hidden and the score is shown
            // instead, if there is one.
            holder.label2View.setVisibility(View.GONE);
            String txt = movie.score;
            // A null or empty score hides label5View.
            if (!TextUtils.isEmpty(txt)) {
                // A score without a dot gets one decimal, so "8" reads "8.0" while "7.5" is kept.
                if (!txt.contains(".")) txt += ".0";
                holder.label5View.setVisibility(View.VISIBLE);
                holder.label5View.setText(txt);
            } else {
                holder.label5View.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onUnbindViewHolder(Presenter.ViewHolder vh) {
    }

    @Override
    public final Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The card layout is fixed. Inflating against parent without attaching gives the card the
        // parent's layout params.
        View v = inflater.inflate(R.layout.search_page_ex_mitem_layout, parent, false);
        return new MovieViewHolder(v, this);
    }

    /**
     * Looks up the card's child views once, so binding does not repeat findViewById.
     */
    public static final class MovieViewHolder extends Presenter.ViewHolder {

        public final TextView titleView;
        public final TextView label1View;
        public final TextView label2View;
        public final TextView label3View;
        public final TextView label4View;
        public final TextView label5View;
        public final ImageView posterView;

        public MovieViewHolder(View v, PosterPresenter adapter) {
            super(v);
            this.posterView = v.findViewById(R.id.search_page_ex_mitem_img_v);
            this.titleView = v.findViewById(R.id.search_page_ex_mitem_text_v);
            this.label1View = v.findViewById(R.id.search_page_ex_mitem_label1_v);
            this.label2View = v.findViewById(R.id.search_page_ex_mitem_label2_v);
            this.label3View = v.findViewById(R.id.search_page_ex_mitem_label3_v);
            this.label4View = v.findViewById(R.id.search_page_ex_mitem_label4_v);
            this.label5View = v.findViewById(R.id.search_page_ex_mitem_label5_v);
            // The root view's tag holds this holder, while the poster's tag holds the last url
            // loaded. These are separate tags on separate views.
            v.setTag(this);
            // Every card shares the presenter's three listener instances.
            this.view.setOnClickListener(adapter.clickListener);
            this.view.setOnKeyListener(adapter.keyListener);
            this.view.setOnFocusChangeListener(adapter.focusListener);
        }

        // Reloads the poster only when its url differs from the one already shown
        void setImage(String transitionName, String name, String url, Drawable errorImage) {
            // The movie id string becomes the poster's transition name.
            posterView.setTransitionName(transitionName);
            titleView.setText(name);
            Object current = posterView.getTag();
            // The last url lives in the poster's tag. A null url never equals it, so a null url is
            // loaded again on every bind.
            if (current == null || !current.toString().equals(url)) {
                ImageLoader.load(view.getContext(), url, posterView, errorImage);
                // The url is stored as soon as the load starts, so a rebind with the same url
                // skips reloading even if that earlier load has not finished.
                posterView.setTag(url);
            }
        }
    }

    public static final class ItemClickListener implements View.OnClickListener {

        public final PosterPresenter adapter;

        public ItemClickListener(PosterPresenter adapter) {
            this.adapter = adapter;
        }

        @Override
        public final void onClick(View v) {
            // These guards run before the try, so a missing presenter or list ends the call
            // quietly.
            if (adapter == null) return;
            if (adapter.recyclerView == null) return;
            // Any exception ends dispatch, so listeners after a failing one miss this event.
            try {
                List ls = adapter.listeners;
                int size = ls.size();
                // The position lookup is inside the try, so a view whose parent is not a
                // RecyclerView drops the event instead of crashing.
                int index = ((RecyclerView) v.getParent()).getChildAdapterPosition(v);
                for (int i = 0; i < size; i++) {
                    ((OnAdapterItemListener) ls.get(i)).onItemClick(v, index);
                }
            } catch (Exception ignore) {
            }
        }
    }

    public static final class ItemKeyListener implements View.OnKeyListener {

        public final PosterPresenter adapter;

        public ItemKeyListener(PosterPresenter adapter) {
            this.adapter = adapter;
        }

        @Override
        public final boolean onKey(View v, int keyCode, KeyEvent event) {
            if (adapter == null) return false;
            if (adapter.recyclerView == null) return false;
            // Only key-down is forwarded. Returning false lets default handling such as focus
            // movement still run.
            if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
            try {
                List ls = adapter.listeners;
                int size = ls.size();
                int index = ((RecyclerView) v.getParent()).getChildAdapterPosition(v);
                for (int i = 0; i < size; i++) {
                    ((OnAdapterItemListener) ls.get(i)).onItemKeyCode(v, keyCode, event, index);
                }
            } catch (Exception ignore) {
            }
            // Always false, even after listeners ran, so no listener can consume the key through
            // this path.
            return false;
        }
    }

    public static final class ItemFocusListener implements View.OnFocusChangeListener {

        public final PosterPresenter adapter;

        public ItemFocusListener(PosterPresenter adapter) {
            this.adapter = adapter;
        }

        @Override
        public final void onFocusChange(View v, boolean focus) {
            if (adapter == null) return;
            if (adapter.recyclerView == null) return;
            // The effect is applied on both gaining and losing focus, but only once recyclerView
            // is set. Listeners hear only about gaining focus.
            FocusEffects.applyFocusEffect(v, focus);
            if (focus) {
                List ls = adapter.listeners;
                // Lookup or listener exceptions end dispatch here, as in the click path.
                try {
                    int size = ls.size();
                    int index = ((RecyclerView) v.getParent()).getChildAdapterPosition(v);
                    for (int i = 0; i < size; i++) {
                        ((OnAdapterItemListener) ls.get(i)).onItemSelected(v, index);
                    }
                } catch (Exception ignore) {
                }
            }
        }
    }
}
