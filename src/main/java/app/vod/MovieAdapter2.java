/*
 * Shows movies as a grid of poster images with titles, loading each poster with Glide, and moves a
 * single focus border onto the focused poster. The border is a DrawableFocusBorder view added to
 * the list's parent at construction, so the list must already sit in a ViewGroup and use a
 * GridLayoutManager. Clicks, key presses and focus changes on each item are turned into adapter
 * positions for every registered ItemClickListener, and focus changes also update the title and
 * the border. setSelection focuses an item directly or after scrolling, and MovieSelectRunnable
 * and EpisodeSelectRunnable call it to select item 0.
 */
package app.vod;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.ItemClickListener;
import com.luckyhk.tv.R;
import com.models.belvidor.datas.BELVIDORMovie;
import com.views.focus.AbsFocusBorder;
import com.views.focus.DrawableFocusBorder;
import app.focus.FocusHelper;
import app.image.ImageOptions;

import java.util.ArrayList;
import java.util.List;

public final class MovieAdapter2 extends RecyclerView.Adapter {
    public final RecyclerView recyclerView;
    public final ViewGroup     parent;
    public final LayoutInflater inflater;
    /**
     * Read once at construction; the cast throws ClassCastException when the layout manager isn't
     * a GridLayoutManager.
     */
    public final int            spanCount;
    public final ArrayList listeners;
    /**
     * One border view shared by all items; updateFocus moves it onto the focused poster and
     * setFocusable toggles its visibility.
     */
    public final DrawableFocusBorder focusBorder;
    /**
     * Glide transformation applied to every poster load.
     */
    public final ImageOptions        options;
    public MovieClickListener clickListener;
    public MovieKeyListener  keyListener;
    public MovieFocusListener focusListener;
    public int listenerCount;
    /**
     * Rows reported; must not exceed movies.size(), since binding reads movies.get(position).
     */
    public int  itemCount;
    public List<BELVIDORMovie> movies;
    /**
     * -1 until a selection is made; afterwards the adapter position last focused by setSelection,
     * or 0 from a select runnable.
     */
    public int selectedIndex;
    /**
     * Holder of the item that last changed focus or was targeted by setSelection; null when that
     * item isn't laid out.
     */
    public MovieViewHolder selectedHolder;

    public MovieAdapter2(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.parent = (ViewGroup) recyclerView.getParent();
        this.spanCount = ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount();
        this.inflater = LayoutInflater.from(recyclerView.getContext());
        // 释放老的监听器数据
        if (clickListener != null) {
            clickListener.adapter = null;
            clickListener = null;
        }
        if (keyListener != null) {
            keyListener.adapter = null;
            keyListener = null;
        }
        if (focusListener != null) {
            focusListener.adapter = null;
            focusListener = null;
        }
        clickListener = new MovieClickListener(this);
        keyListener = new MovieKeyListener(this);
        focusListener = new MovieFocusListener(this);
        listeners = new ArrayList<>();

        RectF ov = new RectF();
        // A list without a parent cannot host the border, so construction fails with this
        // NullPointerException.
        if (parent == null) {
            throw new NullPointerException("The FocusBorder parent cannot be null");
        } else {
            Drawable borderDrawable = parent.getContext().getDrawable(R.drawable.focus_2);
            DrawableFocusBorder border = new DrawableFocusBorder(parent.getContext(), ov, borderDrawable);
            // The border is added as an extra child of the list's parent, starting at 1x1 pixels.
            parent.addView(border, new ViewGroup.LayoutParams(1, 1));
            focusBorder = border;
            selectedIndex = -1;

            options  = new ImageOptions();
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        MovieViewHolder holder = (MovieViewHolder) viewHolder;

        BELVIDORMovie movie = movies.get(position);
        // Glide shows the same drawable while loading and on failure; loading into the holder's
        // ImageView replaces any request still pending on a recycled holder.
        com.bumptech.glide.Glide.with(holder.itemView.getContext())
                .load(movie.img)
                .placeholder(R.drawable.linkvod)
                .error(R.drawable.linkvod)
                .transform( options)
                .into(holder.imageView);

        holder.titleView.setText(movie.title);

        // A recycled holder may still show a selected title, so binding clears it; with hasFocus
        // false the owner is never read, which is why null is accepted.
        holder.updateFocus(null, false);

        View drawer = holder.itemView;
        if (drawer != null) {
            drawer.setOnClickListener(clickListener);
            // The focus and key listeners go on the whole item view, the same view that
            // setSelection focuses.
            holder.itemView.setOnFocusChangeListener(focusListener);
            holder.itemView.setOnKeyListener(keyListener);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.cr_vod_search_movie_item, parent, false);
        return new MovieViewHolder(itemView);
    }

    public void addRvItemListener(ItemClickListener listener) {
        if (listener != null && listeners != null) {
            if (listeners.indexOf(listener) < 0) {
                listeners.add(listener);
                listenerCount++;
            }
        }
    }

    public void delVodKindListener(ItemClickListener listener) {
        if (listener != null && listeners != null) {
            int position = listeners.indexOf(listener);
            if (position >= 0) {
                listeners.remove(listener);
                listenerCount--;
            }
        }
    }

    public final static class MovieViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final TextView titleView;

        public MovieViewHolder(@NonNull View v) {
            super(v);
            // Both child views are looked up once per holder and reused across binds.
            imageView = (ImageView) v.findViewById(R.id.search_movie_img_v);
            titleView = (TextView) v.findViewById(R.id.search_movie_text_v);
        }

        /**
         * owner must be non-null when hasFocus is true, because the border is taken from it; with
         * false it is not touched.
         */
        public void updateFocus(MovieAdapter2 owner, boolean hasFocus) {
            if (hasFocus) {
                AbsFocusBorder border = owner.focusBorder;
                // The DEFAULT style object gets scale 1 before each move, and the border is moved
                // onto the poster image rather than the whole item.
                AbsFocusBorder.FocusBorderStyle style = AbsFocusBorder.FocusBorderStyle.Holder.DEFAULT;
                style.scaleX = (float) 1;
                style.scaleY = (float) 1;
                border.moveTo(imageView, style);
            }

            // The title's selected state follows focus on both gain and loss.
            titleView.setSelected(hasFocus);
        }
    }

    /**
     * Shows or hides the focus border (VodMainFragment hides it when focus leaves the grid).
     */
    public void setFocusable(boolean focusable) {
        // Delegates to the border view; item focus is left unchanged.
        focusBorder.setVisible(focusable);
    }

    public void setSelection(int position) {
        // Positions outside 0..itemCount-1 are ignored.
        if (0 <= position && position < itemCount) {
            // selectedHolder is overwritten at once and becomes null when the item isn't laid out
            // yet.
            MovieViewHolder holder = selectedHolder = (MovieViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
            if (holder == null) {
                // Scroll the item into view and retry once after layout; if it still has no
                // holder, neither selectedIndex nor the border changes.
                recyclerView.scrollToPosition(position);
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        MovieViewHolder holder = selectedHolder = (MovieViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
                        if (holder == null) {
                            return;
                        }
                        selectedIndex = position;
                        FocusHelper.applyFocus(holder.itemView, true, true);
                        // Besides focusing the view, the border is moved and the title selected
                        // directly through the holder.
                        holder.updateFocus(MovieAdapter2.this, true);
                    }
                });

            } else {
                selectedIndex = position;
                FocusHelper.applyFocus(holder.itemView, true, true);
                holder.updateFocus(MovieAdapter2.this, true);
            }
        }
    }

    public static final class MovieClickListener implements View.OnClickListener {
        public MovieAdapter2 adapter;

        public MovieClickListener(MovieAdapter2 adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(@NonNull View view) {
            if (adapter == null) {
                return;
            }

            try {
                // A view that isn't a current child yields NO_POSITION (-1), which listeners
                // receive as is.
                int position = adapter.recyclerView.getChildAdapterPosition(view);
                int count = adapter.listenerCount;
                // Listeners run in registration order; an exception from one ends the loop and is
                // swallowed, skipping the rest.
                for (int i = 0; i < count; i++) {
                    ItemClickListener listener = (ItemClickListener) adapter.listeners.get(i);
                    listener.onItemClick(view, position);
                }
            } catch (Exception e) {

            }
        }
    }

    public static final class MovieKeyListener implements View.OnKeyListener {
        public MovieAdapter2 adapter;

        public MovieKeyListener(MovieAdapter2 adapter) {
            this.adapter = adapter;
        }

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            // Fires for presses and auto-repeats, not releases.
            if (event.getAction() != KeyEvent.ACTION_UP) {
                if (adapter == null) {
                    return false;
                }

                try {
                    int position = adapter.recyclerView.getChildAdapterPosition(view);
                    int count = adapter.listenerCount;
                    for (int i = 0; i < count; i++) {
                        ItemClickListener listener = (ItemClickListener) adapter.listeners.get(i);
                        listener.onPositionChanged(position, keyCode);
                    }
                } catch (Exception e) {

                }
            }
            // Never consumes the key, so default focus navigation still moves focus between
            // posters.
            return false;
        }
    }

    public static final class MovieFocusListener implements View.OnFocusChangeListener {
        public MovieAdapter2 adapter;

        public MovieFocusListener(MovieAdapter2 adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (adapter == null) {
                return;
            }

            // Runs on both focus gain and loss, so a losing item also overwrites selectedHolder;
            // for position -1 no holder is found and only the listener step remains.
            try {
                int position = adapter.recyclerView.getChildAdapterPosition(view);
                adapter.selectedHolder = (MovieViewHolder) adapter.recyclerView.findViewHolderForAdapterPosition(position);
                MovieViewHolder holder = adapter.selectedHolder;
                if (holder != null) {
                    holder.updateFocus(adapter, hasFocus);
                }

                // Listeners hear only about focus gains; losses just update the title and leave
                // the border in place.
                if (hasFocus) {
                    int count = adapter.listenerCount;
                    for (int i = 0; i < count; i++) {
                        ItemClickListener listener = (ItemClickListener) adapter.listeners.get(i);
                        listener.onPositionSelected(position);
                    }
                }
            } catch (Exception e) {

            }
        }
    }
}
