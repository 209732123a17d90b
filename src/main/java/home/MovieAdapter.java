/*
 * Presents VodMovie rows as poster cards for a leanback list and fans out item events to
 * registered OnAdapterItemListener objects. The constructor builds one click, long-click, key and
 * focus listener, and each ViewHolder2 attaches the click, focus and key ones to its item view.
 * Item views carry their holder as a tag, so the focus handler can reach the title view. Click,
 * long-click and key handlers find an item's position through the shared recyclerView field and do
 * nothing until the owner has set it. Each event goes to every registered listener in the order
 * they were added.
 */
package home;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;
import androidx.recyclerview.widget.RecyclerView;

import app.dns.FocusEffects;

import com.rendara.listeners.OnAdapterItemListener;
import com.rendara.utils.HostUtil;
import com.luckyhk.tv.R;
import com.prinolix.db.datas.VodMovie;

import app.images.ImageLoader;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public final class MovieAdapter extends Presenter {
    public LayoutInflater inflater;
    public ClickListener clickListener;
    public LongClickListener longClickListener;
    public KeyListener keyListener;
    public FocusListener focusListener;

    /**
     * Shared by all four handlers; they read it on every event, so listeners added or removed
     * later affect only later events.
     */
    public ArrayList<OnAdapterItemListener> listeners;

    /**
     * Stays null until assigned from outside; click and key events are ignored while it is null.
     */
    public RecyclerView recyclerView;
    public MovieAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.listeners = new ArrayList<>();
        this.clickListener = new ClickListener(this);
        this.longClickListener = new LongClickListener(this);
        this.keyListener = new KeyListener(this);
        this.focusListener = new FocusListener(this);
    }


    /**
     * Null and an already registered listener are ignored, so each listener is called at most once
     * per event.
     */
    public void addListener(OnAdapterItemListener l) {
        if (l != null && !listeners.contains(l)) {
            listeners.add(l);
        }
    }
    public void delListener(OnAdapterItemListener l) {
        if (l != null) {
            listeners.remove(l);
        }
    }

    @Override
    public final void onBindViewHolder(Presenter.ViewHolder viewHolder, Object obj) {
        ((ViewHolder2) viewHolder).onBindViewHolder((VodMovie)obj);
    }

    @Override
    public final Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder2(inflater.inflate(R.layout.home_movie_item_layout, parent, false), this);
    }

    @Override
    public final void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }

    public static final class FocusListener implements View.OnFocusChangeListener {
        public MovieAdapter adapter;

        public FocusListener(MovieAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The focus effect runs even when recyclerView is unset, because focus needs no
            // position.
            if (adapter == null) {return;}

            ViewHolder2 holder = (ViewHolder2)v.getTag();
            if (holder == null) return;


            TextView title = holder.title;
            // The title is visible only while the card has focus; selecting it lets a TextView set
            // to marquee scroll its text.
            if (hasFocus) {
                title.setVisibility(View.VISIBLE);
                title.setSelected(true);
            } else {
                title.setVisibility(View.GONE);
                title.setSelected(false);
            }

            FocusEffects.applyFocusEffect(holder.view, hasFocus);

        }
    }
    public static final class KeyListener implements View.OnKeyListener{
        public MovieAdapter adapter;

        public KeyListener(MovieAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Returning false leaves the event unconsumed, so the default key handling such as
            // focus movement still runs.
            if (adapter == null || adapter.recyclerView == null) {
                return false;
            }

            // Only key-down is forwarded, so one press reaches listeners once and not again on
            // release.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                try {
                    // The count is read once before the loop, so a listener added during dispatch
                    // is not called for this event; an exception from any listener ends dispatch
                    // for this event without being rethrown.
                    int count = adapter.listeners.size();
                    int pos = adapter.recyclerView.getChildAdapterPosition(v);

                    for (int i = 0; i < count; i++) {
                        adapter.listeners.get(i).onItemKeyCode(v, keyCode, event, pos);
                    }
                } catch (Exception e) {
                }
            }
            return false;
        }
    }
    public static final class LongClickListener implements View.OnLongClickListener {
        public MovieAdapter adapter;

        public LongClickListener(MovieAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning true marks the long press as handled, even when nothing was dispatched.
            if (adapter == null || adapter.recyclerView == null) {
                return true;
            }

            try {
                int count = adapter.listeners.size();
                int pos = adapter.recyclerView.getChildAdapterPosition(v);
                for (int i = 0; i < count; i++) {
                    adapter.listeners.get(i).onItemLongClick(v, pos);
                }
            } catch (Exception e) {
            }

            return true;
        }
    }
    public static final class ClickListener implements View.OnClickListener{
        public MovieAdapter adapter;

        public ClickListener(MovieAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            if (adapter == null || adapter.recyclerView == null) {
                return;
            }

            try {
                int count = adapter.listeners.size();
                // getChildAdapterPosition gives the bound position, or RecyclerView.NO_POSITION
                // when the view is not a child of that list.
                int pos = adapter.recyclerView.getChildAdapterPosition(v);
                for (int i = 0; i < count; i++) {
                    adapter.listeners.get(i).onItemClick(v, pos);
                }
            } catch (Exception e) {
            }
        }
    }
    public static final class ViewHolder2 extends Presenter.ViewHolder {
        public final ImageView poster;
        public final TextView  title;

        /**
         * The inflated root must be a ViewGroup whose child 0 is an ImageView and child 1 a
         * TextView, or the casts fail.
         */
        public ViewHolder2(View itemView, MovieAdapter adapter) {
            super(itemView);
            ViewGroup group = (ViewGroup)itemView;
            this.poster = (ImageView)group.getChildAt(0);
            this.title  = (TextView)group.getChildAt(1);

            itemView.setOnClickListener(adapter.clickListener);
            itemView.setOnFocusChangeListener(adapter.focusListener);
            itemView.setOnKeyListener(adapter.keyListener);
            // The tag lets FocusListener get this holder back from the focused view.
            itemView.setTag(this);
        }

        void onBindViewHolder(VodMovie v) {

            String url = v.img;
            if (!TextUtils.isEmpty(url)) {
                // relative poster paths are resolved against the current data host
                if (!url.startsWith("http")) url = HostUtil.Ins().getCurDataHost() + url;
                ImageLoader.load(view.getContext(), url, poster, R.drawable.movie_item_err_img, R.drawable.movie_item_err_img);
            } else {
                // Clearing the poster stops a reused card from still showing the image of the
                // movie bound to it before.
                Glide.with(view.getContext().getApplicationContext()).clear(poster);
            }

            url = v.title;
            title.setText(url);

        }
    }
}
