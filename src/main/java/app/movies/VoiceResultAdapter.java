/*
 * Presents VodMovie items as poster cards in a Leanback list and turns each card's click, long
 * click, key-down and focus gain into calls on the registered OnAdapterItemListener objects.
 * onCreateViewHolder inflates a card, and its holder finds the child views and attaches four
 * listener objects that the adapter shares across all cards. onBindViewHolder fills the poster,
 * title and badge labels from the movie's tags, episode counts and score. Each listener object
 * reaches back to the adapter for its listener list and its recyclerView field, and dispatches
 * nothing while that field is null.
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

import app.images.ImageLoader;

import com.rendara.listeners.OnAdapterItemListener;
import com.luckyhk.tv.R;
import com.prinolix.db.datas.VodMovie;

import java.util.ArrayList;
import java.util.List;

public final class VoiceResultAdapter extends Presenter {
    /**
     * Listeners called on each card event, in the order they were added.
     */
    public ArrayList listeners;
    public LayoutInflater inflater;
    /**
     * Top margin given to label4 when the subtitle or audio badge is also shown, so the badges do
     * not overlap.
     */
    public final int labelMarginTop;
    /**
     * Drawable handed to the image loader for every card as its error image.
     */
    public final Drawable errorImage;

    public ItemClickListener clickListener;
    public ItemLongClickListener longClickListener;
    public ItemFocusListener focusListener;
    public ItemKeyListener keyListener;
    public RecyclerView recyclerView;

    public VoiceResultAdapter(Context ctx) {
        Resources res = ctx.getResources();
        this.inflater = LayoutInflater.from(ctx);
        this.errorImage = res.getDrawable(R.drawable.movie_item_err_img, ctx.getTheme());
        this.listeners = new ArrayList();
        res.getColor(R.color.movies_page_ex_mitem_text_bg_f);
        this.labelMarginTop = (int) res.getDimension(R.dimen.voice_result_page_mitem_label4_v_marginT);
        this.clickListener = new ItemClickListener(this);
        this.longClickListener = new ItemLongClickListener(this);
        this.keyListener = new ItemKeyListener(this);
        this.focusListener = new ItemFocusListener(this);
    }

    /**
     * Null is ignored, and a listener already in the list (by equals) is not added again, so one
     * listener is never called twice per event.
     */
    public void addListener(OnAdapterItemListener l) {
        if (l == null) return;
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void delListener(OnAdapterItemListener l) {
        if (l != null) {
            listeners.remove(l);
        }
    }

    @Override
    public final void onBindViewHolder(Presenter.ViewHolder vh, Object item) {
        VoiceResultViewHolder holder = (VoiceResultViewHolder) vh;
        VodMovie movie = (VodMovie) item;
        holder.setImage(String.valueOf(movie.id), movie.name, movie.imgUrl, errorImage);
        // Tags drive the badges: label4 shows resolution or blu-ray, label1 subtitles and label3
        // audio. The first three are hidden before the loop so a recycled card loses the badges of
        // the movie it showed before.
        String[] keys = movie.getTags();
        int size = keys == null ? 0 : keys.length;
        Context context = holder.view.getContext();
        holder.label1View.setVisibility(View.GONE);
        holder.label3View.setVisibility(View.GONE);
        holder.label4View.setVisibility(View.GONE);
        if (size > 0) {
            // Set when the subtitle or audio badge is shown; it decides label4's top margin below.
            boolean do_ofs = false;
            for (int i = 0; i < size; i++) {
                String key = keys[i];
                // Later tags overwrite label4, so tags ["4k", "1080p"] end with label4 showing
                // "1080P". The audio badge matches any tag containing its word, the others need
                // the whole tag.
                if (key.equalsIgnoreCase("4k") || key.equalsIgnoreCase("1080p")) {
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
            RelativeLayout.LayoutParams lp_l3v = (RelativeLayout.LayoutParams) holder.label3View.getLayoutParams();
            // With no subtitle badge, label3 takes the right edge itself; once label1 is shown the
            // rule is removed so label3 no longer sits on that spot.
            if (holder.label1View.getVisibility() == View.GONE) {
                lp_l3v.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            } else {
                lp_l3v.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            // Setting the params back again makes the view apply the changed rule and margin.
            holder.label3View.setLayoutParams(lp_l3v);
            ViewGroup.MarginLayoutParams lp_l4v = (ViewGroup.MarginLayoutParams) holder.label4View.getLayoutParams();
            lp_l4v.topMargin = do_ofs ? labelMarginTop : 0;
            holder.label4View.setLayoutParams(lp_l4v);
        }

        int episode = movie.totalEpisodes;
        // Series show an episode badge in place of the score. With 20 episodes and 12 updated, the
        // badge uses gxz_fmt with 12; once 20 of 20 are updated it uses ywj with 20. Films with 0
        // or 1 episode fall to the score branch.
        if (episode > 1) {
            holder.label5View.setVisibility(View.GONE);
            holder.label2View.setVisibility(View.VISIBLE);
            int updateEpn = movie.updateEpisode;
            String txt = updateEpn < episode ? context.getString(R.string.gxz_fmt, updateEpn) : context.getString(R.string.ywj, episode);
            holder.label2View.setText(txt);
        } else {
            holder.label2View.setVisibility(View.GONE);
            String txt = movie.score;
            if (!TextUtils.isEmpty(txt)) {
                // Whole-number scores get a decimal, so "8" shows as "8.0" while "7.5" is
                // unchanged; an empty or null score hides label5.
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
        // Inflated with attachToRoot false; the list attaches the card itself.
        View v = inflater.inflate(R.layout.voice_result_page_mitem_layout, parent, false);
        return new VoiceResultViewHolder(v, this);
    }

    public static final class VoiceResultViewHolder extends Presenter.ViewHolder {

        public final TextView titleView;
        public final TextView label1View;
        public final TextView label2View;
        public final TextView label3View;
        public final TextView label4View;
        public final TextView label5View;
        public final ImageView posterView;

        public VoiceResultViewHolder(View v, VoiceResultAdapter adapter) {
            super(v);
            this.posterView = v.findViewById(R.id.voice_result_page_mitem_img_v);
            this.titleView = v.findViewById(R.id.voice_result_page_mitem_text_v);
            this.label1View = v.findViewById(R.id.voice_result_page_mitem_label1_v);
            this.label2View = v.findViewById(R.id.voice_result_page_mitem_label2_v);
            this.label3View = v.findViewById(R.id.voice_result_page_mitem_label3_v);
            this.label4View = v.findViewById(R.id.voice_result_page_mitem_label4_v);
            this.label5View = v.findViewById(R.id.voice_result_page_mitem_label5_v);
            // The holder is stored as the card's tag so code holding only the view can find it.
            this.view.setTag(this);
            // All four listener objects are shared by every card; they tell cards apart by the
            // view passed to them.
            this.view.setOnClickListener(adapter.clickListener);
            this.view.setOnLongClickListener(adapter.longClickListener);
            this.view.setOnKeyListener(adapter.keyListener);
            this.view.setOnFocusChangeListener(adapter.focusListener);
        }

        /**
         * Transition name is the movie id as a string, for shared-element transitions; the
         * poster's tag is set to the url after the load call starts.
         */
        void setImage(String transitionName, String name, String url, Drawable errorImage) {
            posterView.setTransitionName(transitionName);
            titleView.setText(name);
            ImageLoader.load(view.getContext(), url, posterView, errorImage);
            posterView.setTag(url);
        }
    }

    public static final class ItemFocusListener implements View.OnFocusChangeListener {

        public VoiceResultAdapter adapter;

        public ItemFocusListener(VoiceResultAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public final void onFocusChange(View v, boolean focus) {
            // Nothing is dispatched without an adapter and a recyclerView set on it; losing focus
            // is never reported.
            if (adapter == null) return;
            if (adapter.recyclerView == null) return;
            if (focus) {
                List ls = adapter.listeners;
                try {
                    int size = ls.size();
                    // Position comes from the card's parent, so a parent that is not a
                    // RecyclerView throws here and the catch drops the event for every listener.
                    int index = ((RecyclerView) v.getParent()).getChildAdapterPosition(v);
                    for (int i = 0; i < size; i++) {
                        ((OnAdapterItemListener) ls.get(i)).onItemSelected(v, index);
                    }
                } catch (Exception ignore) {
                }
            }
        }
    }

    public static final class ItemLongClickListener implements View.OnLongClickListener {

        public VoiceResultAdapter adapter;

        public ItemLongClickListener(VoiceResultAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public final boolean onLongClick(View v) {
            // Always returns true, consuming the long click even when nothing was dispatched, so
            // no plain click follows it.
            if (adapter == null) return true;
            if (adapter.recyclerView == null) return true;
            try {
                List ls = adapter.listeners;
                int size = ls.size();
                int index = ((RecyclerView) v.getParent()).getChildAdapterPosition(v);
                for (int i = 0; i < size; i++) {
                    ((OnAdapterItemListener) ls.get(i)).onItemLongClick(v, index);
                }
            } catch (Exception ignore) {
            }
            return true;
        }
    }

    public static final class ItemKeyListener implements View.OnKeyListener {

        public VoiceResultAdapter adapter;

        public ItemKeyListener(VoiceResultAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public final boolean onKey(View v, int keyCode, KeyEvent event) {
            if (adapter == null) return false;
            if (adapter.recyclerView == null) return false;
            // Only key-down events reach listeners; key-up and other actions are ignored.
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
            // Always returns false, so keys still get default handling such as focus moves after
            // listeners have seen them.
            return false;
        }
    }

    public static final class ItemClickListener implements View.OnClickListener {

        public VoiceResultAdapter adapter;

        public ItemClickListener(VoiceResultAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public final void onClick(View v) {
            // Clicks go to listeners with the card's adapter position, found the same way as in
            // the other listeners, and any exception ends dispatch silently.
            if (adapter == null) return;
            if (adapter.recyclerView == null) return;
            try {
                List ls = adapter.listeners;
                int size = ls.size();
                int index = ((RecyclerView) v.getParent()).getChildAdapterPosition(v);
                for (int i = 0; i < size; i++) {
                    ((OnAdapterItemListener) ls.get(i)).onItemClick(v, index);
                }
            } catch (Exception ignore) {
            }
        }
    }
}
