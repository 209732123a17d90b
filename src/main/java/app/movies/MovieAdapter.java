/*
 * Leanback presenter for VodMovie cards, each with a poster loaded through ImageLoader and a
 * title. It passes each card's clicks, long clicks, key presses and focus changes to registered
 * OnAdapterItemListener objects. The constructor builds the inflater, the placeholder drawable and
 * one shared listener of each kind, and view holders attach these to their card when created. The
 * handlers need the recyclerView field, set by the owner, to turn a view into an adapter position,
 * and they do nothing while it is null. Focus changes also apply FocusEffects to the card before
 * listeners hear of a focus gain.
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
import android.widget.TextView;

import androidx.leanback.widget.Presenter;
import androidx.recyclerview.widget.RecyclerView;

import app.dns.FocusEffects;
import com.rendara.listeners.OnAdapterItemListener;
import com.rendara.utils.HostUtil;
import com.luckyhk.tv.R;
import com.prinolix.db.datas.VodMovie;

import app.images.ImageLoader;

import java.util.ArrayList;

//---------------------------------------
public final class MovieAdapter extends Presenter {

    /**
     * Passed to ImageLoader with every poster load; one drawable is shared by all cards.
     */
    public final Drawable placeholder;
    public RecyclerView recyclerView;
    /**
     * Built from the constructor's context and reused for every card, rather than taken from the
     * parent at creation time.
     */
    public LayoutInflater inflater;

    /**
     * Created in the constructor; addListener and delListener do not null-check it, so it has to
     * stay non-null.
     */
    public ArrayList listeners;//OnAdapterItemListener
    public ClickListener clickListener;
    public FocusListener focusListener;

    public KeyListener keyListener;
    public LongClickListener longClickListener;
    public int position;

    public MovieAdapter(Context context) {
        Resources res = context.getResources();
        inflater = LayoutInflater.from(context);
        placeholder = res.getDrawable(R.drawable.movie_item_err_img, context.getTheme());
        res.getColor(R.color.movies_page_ex_mitem_text_bg_f);

        listeners = new ArrayList();
        clickListener = new ClickListener(this);
        longClickListener = new LongClickListener(this);
        keyListener = new KeyListener(this);
        focusListener = new FocusListener(this);
    }


    //-----------------------------------------------
    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false; the RecyclerView adds the card itself.
        return new ViewHolder2(inflater.inflate(R.layout.fav_history_movies_page_ex_mitem_layout, parent, false), this);
    }

    //-----------------------------------------------
    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        ((ViewHolder2) viewHolder).bind((VodMovie) item, placeholder);
    }

    //-----------------------------------------------
    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }

    //---------------------------------------
    public static final class ViewHolder2 extends Presenter.ViewHolder {
        public final ImageView imageView;
        public final TextView titleView;

        public ViewHolder2(View view, MovieAdapter a) {
            super(view);
            imageView = view.findViewById(R.id.fav_history_movies_page_ex_mitem_img_v);
            titleView = view.findViewById(R.id.fav_history_movies_page_ex_mitem_text_v);
            // The tag is the holder itself, not the bound movie.
            super.view.setTag(this);
            super.view.setOnClickListener(a.clickListener);
            super.view.setOnLongClickListener(a.longClickListener);
            super.view.setOnKeyListener(a.keyListener);
            super.view.setOnFocusChangeListener(a.focusListener);
        }

        //---------------------------------
        void bind(VodMovie bean, Drawable placeholder) {
            String img = bean.imageUrl;
            // relative image paths are resolved against the current data host
            if (!TextUtils.isEmpty(img) && !img.startsWith("http")) {
                // Example: an imageUrl of "/poster/1.jpg" becomes the current data host followed
                // by "/poster/1.jpg". An address starting with https also passes the http check
                // and is kept, and an empty or null value is passed on unchanged.
                img = HostUtil.Ins().getCurDataHost() + img;
            }
            ImageLoader.load(super.view.getContext(), img, imageView, placeholder);
            titleView.setText(bean.title);
        }
    }

    //---------------------
    public static final class ClickListener implements View.OnClickListener {
        public MovieAdapter adapter;

        public ClickListener(MovieAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            // Nothing is dispatched until recyclerView is set. The catch drops any exception from
            // a listener, which skips the listeners after it.
            if (adapter != null && adapter.recyclerView != null) {
                try {
                    // The size is read before the loop, so a listener added during dispatch is not
                    // called for this event.
                    int alen = adapter.listeners.size();
                    int position = adapter.recyclerView.getChildAdapterPosition(v);
                    for (int i = 0; i < alen; i++) {
                        ((OnAdapterItemListener) adapter.listeners.get(i)).onItemClick(v, position);
                    }
                } catch (Exception ex) {
                }
            }
        }
    }

    public static final class LongClickListener implements View.OnLongClickListener {
        public MovieAdapter adapter;

        public LongClickListener(MovieAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public boolean onLongClick(View v) {
            if (adapter != null && adapter.recyclerView != null) {
                try {
                    int alen = adapter.listeners.size();
                    int position = adapter.recyclerView.getChildAdapterPosition(v);
                    for (int i = 0; i < alen; i++) {
                        ((OnAdapterItemListener) adapter.listeners.get(i)).onItemLongClick(v, position);
                    }
                } catch (Exception ex) {
                }
            }
            // Returning true consumes the long press, so no click is delivered for it.
            return true;
        }
    }

    public static final class KeyListener implements View.OnKeyListener {
        public MovieAdapter adapter;

        public KeyListener(MovieAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (adapter != null && adapter.recyclerView != null) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    try {
                        int alen = adapter.listeners.size();
                        int position = adapter.recyclerView.getChildAdapterPosition(v);
                        for (int i = 0; i < alen; i++) {
                            ((OnAdapterItemListener) adapter.listeners.get(i)).onItemKeyCode(v, keyCode, event, position);
                        }
                    } catch (Exception ex) {
                    }
                }
            }
            // The key is never consumed, so default handling such as moving focus continues.
            return false;
        }
    }

    //---------------------------------------
    public static final class FocusListener implements View.OnFocusChangeListener {
        public MovieAdapter adapter;

        public FocusListener(MovieAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (adapter != null && adapter.recyclerView != null) {
                // The effect is applied on both gain and loss with the new focus state; only a
                // gain notifies listeners.
                FocusEffects.applyFocusEffect(v, hasFocus);
                if (hasFocus) {
                    try {
                        int alen = adapter.listeners.size();
                        int position = adapter.recyclerView.getChildAdapterPosition(v);
                        for (int i = 0; i < alen; i++) {
                            ((OnAdapterItemListener) adapter.listeners.get(i)).onItemSelected(v, position);
                        }
                    } catch (Exception ex) {
                    }
                }
            }
        }
    }

    //-----------------------------------------------
    public void addListener(OnAdapterItemListener listener) {
        // Duplicates by equals are skipped, so each listener is called once per event.
        if (listener == null) return;
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    //-----------------------------------------------
    public void delListener(OnAdapterItemListener listener) {
        if (listener == null) return;
        // Removing a listener that is not registered changes nothing.
        listeners.remove(listener);
    }

}
//---------------------------------------
