/*
 * Shows BELVIDORMovie posters and titles in a grid RecyclerView and draws one DrawableFocusBorder
 * overlay, added to the list's parent, around the focused poster. Focus changes go through
 * MovieFocusListener, which calls applyFocusState to move the border and mark the title selected,
 * then notifies the registered ItemClickListener objects. Clicks and non-ACTION_UP key events are
 * forwarded to the same listeners. setSelection applies the focus state directly. The caller fills
 * movies and itemCount, and construction needs the RecyclerView to have a parent and a
 * GridLayoutManager.
 */
package app.vod;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageOptions;
import app.listener.ItemClickListener;
import app.focus.FocusHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.rendara.utils.MLog;
import com.luckyhk.tv.R;
import com.models.belvidor.datas.BELVIDORMovie;
import com.views.focus.AbsFocusBorder;
import com.views.focus.DrawableFocusBorder;

import java.util.ArrayList;
import java.util.List;

public final class MovieGridAdapter extends RecyclerView.Adapter {
    
    public final RecyclerView recyclerView;
    /**
     * Holder from the last focus or selection lookup; it is null when that lookup found no
     * laid-out row.
     */
    public MovieViewHolder selectedHolder;
    /**
     * Stays -1 until setSelection succeeds. MovieFocusListener does not change it, so after the
     * user navigates it can differ from the focused row.
     */
    public int selectedPosition;
    public int itemCount;
    public final ViewGroup parent;
    /**
     * Read from the layout manager at construction; the cast throws ClassCastException unless a
     * GridLayoutManager is already set.
     */
    public final int spanCount;
    /**
     * ItemClickListener objects; add and delete keep listenerCount equal to their number.
     */
    public final ArrayList listeners;
    public int listenerCount;
    public final LayoutInflater inflater;
    /**
     * Transformation passed to Glide for every poster load.
     */
    public final ImageOptions requestOptions;
    public static final int ZERO_INDEX = 0;
    public MovieClickListener clickListener;
    public MovieFocusListener focusListener;
    public MovieKeyListener keyListener;
    public List<BELVIDORMovie> movies;
    /**
     * One overlay shared by all cells; applyFocusState moves it onto the focused poster.
     */
    public final DrawableFocusBorder focusBorder;

    /**
     * Removes an equal listener if present and lowers listenerCount only in that case.
     */
    public void delVodKindListener(ItemClickListener listener) {
        if(listener != null && this.listeners != null) {
            int index = this.listeners.indexOf(listener);
            if(index >= 0) {
                this.listeners.remove(listener);
                --this.listenerCount;
            }

        }
    }

    /**
     * Shows or hides the shared border overlay without moving it.
     */
    public final void setFocusBorderVisibility(boolean visible) {
        MLog.d("g", "setFocusBorderVisibility " + visible);
        this.focusBorder.setVisible(visible);
    }

    /**
     * Positions outside 0..itemCount-1 are ignored; with 12 movies, a call with 12 or -1 does
     * nothing. A laid-out row is selected at once. Otherwise the grid scrolls, and a posted task
     * repeats the lookup after layout.
     */
    public final void setSelection(final int position) {
        if(position >= 0 && position < this.itemCount) {
            this.selectedHolder = (MovieViewHolder)this.recyclerView.findViewHolderForAdapterPosition(position);
            if(this.selectedHolder == null) {
                this.recyclerView.scrollToPosition(position);
                // the holder only exists once the list has scrolled to it
                this.recyclerView.post(new Runnable() {
                    @Override
                    public final void run() {
                        // If the row still has no holder, selectedHolder becomes null and
                        // selectedPosition keeps its old value.
                        MovieViewHolder holder = (MovieViewHolder)MovieGridAdapter.this.recyclerView.findViewHolderForAdapterPosition(position);
                        MovieGridAdapter.this.selectedHolder = holder;
                        if(holder != null) {
                            MovieGridAdapter.this.selectedPosition = position;
                            FocusHelper.applyFocus(holder.itemView, true, true);
                            holder.applyFocusState(MovieGridAdapter.this, true);
                        }

                    }
                });
            } else {
                this.selectedPosition = position;
                FocusHelper.applyFocus(this.selectedHolder.itemView, true, true);
                this.selectedHolder.applyFocusState(this, true);
            }
        }

    }

    /**
     * Adds a listener only when no equal one is registered, so each listener is notified once per
     * event.
     */
    public void addRvItemListener(ItemClickListener listener) {
        if(listener != null && this.listeners != null) {
            int index = this.listeners.indexOf(listener);
            if(index < 0) {
                this.listeners.add(listener);
                ++this.listenerCount;
            }

        }
    }

    /**
     * Creates the three shared listeners and the listener list, then adds the focus border to the
     * RecyclerView's parent. The RecyclerView must already sit in a parent and have its layout
     * manager set.
     */
    public MovieGridAdapter(Context context, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.parent = (ViewGroup)recyclerView.getParent();
        this.spanCount = ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount();
        this.inflater = LayoutInflater.from(context);
        if(this.clickListener != null) {
            this.clickListener.adapter = null;
            this.clickListener = null;
        }

        if(this.keyListener != null) {
            this.keyListener.adapter = null;
            this.keyListener = null;
        }

        if(this.focusListener != null) {
            this.focusListener.adapter = null;
            this.focusListener = null;
        }

        this.clickListener = new MovieClickListener(this);
        this.keyListener = new MovieKeyListener(this);
        this.focusListener = new MovieFocusListener(this);
        this.listeners = new ArrayList();
        RectF bounds = new RectF();
        // Without a parent there is nowhere to add the border, so construction stops with a
        // NullPointerException.
        if(this.parent == null) {
            throw new NullPointerException("The FocusBorder parent cannot be null");
        } else {
            Drawable drawable = this.parent.getContext().getDrawable(R.drawable.focus_2);
            DrawableFocusBorder border = new DrawableFocusBorder(this.parent.getContext(), bounds, drawable);
            // The border joins the parent as a child with 1x1 layout params and empty bounds;
            // applyFocusState later calls moveTo on it.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(1, 1);
            this.parent.addView(border, layoutParams);
            this.focusBorder = border;
            // -1 marks that nothing has been selected yet.
            this.selectedPosition = -1;
            this.requestOptions = new ImageOptions();
        }
    }

    /**
     * Looks up the poster and title views by id once per created row.
     */
    public static final class MovieViewHolder extends RecyclerView.ViewHolder {
        public final ImageView posterView;
        public final TextView titleView;

        public MovieViewHolder(View view) {
            super(view);
            this.posterView = (ImageView)view.findViewById(R.id.main_movie_img_v);
            this.titleView = (TextView)view.findViewById(R.id.main_movie_text_v);
        }

        /**
         * When focused, moves the shared border onto the poster using the shared DEFAULT style. It
         * first sets that style's scale to 1.0, which changes the object for every other user of
         * it too. The title's selected state follows focused in both cases. With focused false the
         * adapter is never read, so null may be passed.
         */
        public final void applyFocusState(MovieGridAdapter adapter, boolean focused) {
            if(focused) {
                AbsFocusBorder border = adapter.focusBorder;
                AbsFocusBorder.FocusBorderStyle style = AbsFocusBorder.FocusBorderStyle.Holder.DEFAULT;
                style.scaleX = 1.0F;
                style.scaleY = 1.0F;
                border.moveTo(this.posterView, style);
            }

            this.titleView.setSelected(focused);
        }
    }

    /**
     * Forwards every key event other than ACTION_UP with the row position and keyCode. It returns
     * false so normal key handling such as focus movement still happens.
     */
    public static final class MovieKeyListener implements View.OnKeyListener {
        public MovieGridAdapter adapter;

        public MovieKeyListener(MovieGridAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public final boolean onKey(View view, int keyCode, KeyEvent event) {
            if (event.getAction() != KeyEvent.ACTION_UP && this.adapter != null) {
                try {
                    MovieGridAdapter owner = this.adapter;
                    int position = owner.recyclerView.getChildAdapterPosition(view);
                    // The loop is bounded by this snapshot. An exception from a listener is
                    // swallowed and ends the loop for that event.
                    int count = owner.listenerCount;

                    for(int index = 0; index < count; ++index) {
                        ((ItemClickListener)owner.listeners.get(index)).onPositionChanged(position, keyCode);
                    }
                } catch (Exception ignored) {
                    ;
                }
            }

            return false;
        }
    }

    /**
     * Runs on both focus gain and loss. It looks up the row's holder and applies its focus state,
     * so losing focus clears the title's selected state. Only a gain notifies listeners.
     */
    public static final class MovieFocusListener implements View.OnFocusChangeListener {
        public MovieGridAdapter adapter;

        public MovieFocusListener(MovieGridAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public final void onFocusChange(View view, boolean hasFocus) {
            if(this.adapter != null) {
                try {
                    MovieGridAdapter owner = this.adapter;
                    int position = owner.recyclerView.getChildAdapterPosition(view);
                    // On a focus loss, selectedHolder is set to the row that is losing focus.
                    owner.selectedHolder = (MovieViewHolder)owner.recyclerView.findViewHolderForAdapterPosition(position);
                    if(owner.selectedHolder != null) {
                        owner.selectedHolder.applyFocusState(owner, hasFocus);
                    }

                    if(hasFocus) {
                        int count = owner.listenerCount;

                        for(int index = 0; index < count; ++index) {
                            ((ItemClickListener)owner.listeners.get(index)).onPositionSelected(position);
                        }
                    }
                } catch (Exception ignored) {
                    ;
                }
            }

        }
    }

    /**
     * Passes the clicked view and its adapter position to each listener in registration order;
     * exceptions are swallowed.
     */
    public static final class MovieClickListener implements View.OnClickListener {
        public MovieGridAdapter adapter;

        public MovieClickListener(MovieGridAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public final void onClick(View view) {
            if(this.adapter != null) {
                try {
                    MovieGridAdapter owner = this.adapter;
                    int position = owner.recyclerView.getChildAdapterPosition(view);
                    int count = owner.listenerCount;

                    for(int index = 0; index < count; ++index) {
                        ((ItemClickListener)owner.listeners.get(index)).onItemClick(view, position);
                    }


                } catch (Exception ignored) {
                    ;
                }
            }

        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        // Inflates with attachToRoot false because the RecyclerView attaches the cell itself.
        return new MovieViewHolder(this.inflater.inflate(R.layout.cr_vod_main_movie_item, group, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MovieViewHolder movieHolder = (MovieViewHolder)holder;
        BELVIDORMovie movie = this.movies.get(position);
        // The same linkvod drawable shows while the poster loads and when loading fails.
        Glide.with(movieHolder.itemView.getContext()).load(movie.img)
                .placeholder(R.drawable.linkvod).error(R.drawable.linkvod).transform(this.requestOptions).into(movieHolder.posterView);
        movieHolder.titleView.setText(movie.title);
        // Clears the focus state on every bind so a recycled view does not keep another movie's
        // selected title. Passing null works because the unfocused path never reads the adapter.
        movieHolder.applyFocusState(null, false);
        if(movieHolder.itemView != null) {
            // The same listener instances serve every cell and find the row from the view at event
            // time.
            movieHolder.itemView.setOnClickListener(this.clickListener);
            movieHolder.itemView.setOnFocusChangeListener(this.focusListener);
            movieHolder.itemView.setOnKeyListener(this.keyListener);
        }

    }

    @Override
    public final int getItemCount() {
        // Returns the caller-set itemCount, which must not exceed movies.size() or binding throws.
        return this.itemCount;
    }
}
