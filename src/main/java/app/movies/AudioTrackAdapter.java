/*
 * Leanback presenter that shows each DetailsRvItem as a single TextView row labelled with the
 * item's key, and passes that row's clicks, key presses and focus gains to registered
 * OnAdapterItemListener objects. Each view holder attaches the presenter's three shared listener
 * instances to its view when it is created, so binding only updates the tag and text. Every event
 * handler works out the row's adapter position from the view's parent RecyclerView and calls each
 * registered listener in the order it was added. addListener and delListener manage that list and
 * skip null arguments; addListener also skips listeners already present.
 */
package app.movies;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;
import androidx.recyclerview.widget.RecyclerView;

import com.rendara.listeners.OnAdapterItemListener;
import com.luckyhk.tv.R;
import com.models.vod.datas.DetailsRvItem;

import java.util.ArrayList;

public final class AudioTrackAdapter extends Presenter {
    public int layoutRes;
    public int focusPosition;

    /**
     * Raw list whose elements are cast back to OnAdapterItemListener at dispatch. The order of
     * registration is the order of calls.
     */
    public ArrayList listeners = new ArrayList();//OnAdapterItemListener
    /**
     * One listener instance of each kind per presenter, shared by every row view; each reaches the
     * listener list through its adapter reference.
     */
    public ClickListener clickListener = new ClickListener(this);//点击事件
    public FocusListener focusListener = new FocusListener(this);//焦点事件
    public KeyListener keyListener = new KeyListener(this);//按键事件

    //-----------------------------------------------
    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        // attachToRoot is false, so the parent only supplies layout params and the RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.movie_details_audio_track_item_layout, parent, false);
        return new AudioTrackAdapter.ViewHolder2(view, this);
    }

    //-----------------------------------------------
    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        ((AudioTrackAdapter.ViewHolder2) viewHolder).bind((DetailsRvItem) item);
    }

    //-----------------------------------------------
    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }

    //---------------------------------------
    public static final class ViewHolder2 extends Presenter.ViewHolder {
        public final TextView textView;

        public ViewHolder2(View view, AudioTrackAdapter a) {
            super(view);
            // The inflated layout's root must itself be a TextView, since it is cast directly with
            // no child lookup.
            textView = (TextView) view;
            view.setOnClickListener(a.clickListener);
            view.setOnKeyListener(a.keyListener);
            view.setOnFocusChangeListener(a.focusListener);
        }

        //---------------------------------
        void bind(DetailsRvItem bean) {
            // The tag keeps the bound item on the view, so a listener that only receives the View
            // can read the item back.
            textView.setTag(bean);
            textView.setText(bean.getKey());
        }
    }

    //---------------------------------------
    public static final class ClickListener implements View.OnClickListener {
        public AudioTrackAdapter adapter;

        public ClickListener(AudioTrackAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            if (adapter != null && adapter.listeners != null) {
                // The row's direct parent is taken to be the RecyclerView; getChildAdapterPosition
                // gives -1 (NO_POSITION) when the view has no current adapter position, and that
                // value is passed on unchanged.
                int position = ((RecyclerView) v.getParent()).getChildAdapterPosition(v);
                int len = adapter.listeners.size();
                for (int i = 0; i < len; i++) {
                    ((OnAdapterItemListener) adapter.listeners.get(i)).onItemClick(v, position);
                }
            }
        }
    }

    //---------------------------------------
    public static final class KeyListener implements View.OnKeyListener {
        public AudioTrackAdapter adapter;

        public KeyListener(AudioTrackAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (adapter != null && event.getAction() == KeyEvent.ACTION_DOWN && adapter.listeners != null) {
                int position = ((RecyclerView) v.getParent()).getChildAdapterPosition(v);
                int len = adapter.listeners.size();
                for (int i = 0; i < len; i++) {
                    ((OnAdapterItemListener) adapter.listeners.get(i)).onItemKeyCode(v, keyCode, event, position);
                }
            }
            // Returning false never consumes the key, so default handling such as focus movement
            // still runs after the listeners are told.
            return false;
        }
    }

    //---------------------------------------
    public static final class FocusListener implements View.OnFocusChangeListener {
        public AudioTrackAdapter adapter;

        public FocusListener(AudioTrackAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Only focus gains are reported; losing focus calls no listener.
            if (hasFocus) {
                if (adapter != null && adapter.listeners != null) {
                    int position = ((RecyclerView) v.getParent()).getChildAdapterPosition(v);
                    int len = adapter.listeners.size();
                    for (int i = 0; i < len; i++) {
                        ((OnAdapterItemListener) adapter.listeners.get(i)).onItemSelected(v, position);
                    }
                }
            }
        }
    }

    //-----------------------------------------------
    public void addListener(OnAdapterItemListener listener) {
        if (listener == null || listeners == null) return;
        // contains compares with equals, so adding the same listener twice registers it once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    //-----------------------------------------------
    public void delListener(OnAdapterItemListener listener) {
        if (listener == null || listeners == null) return;
        // Removing a listener that was never added leaves the list unchanged.
        listeners.remove(listener);
    }
}
