/*
 * Leanback presenter that shows each item, a plain String, as the text of a single TextView row,
 * and reports that row's clicks, key presses and focus gains to registered OnAdapterItemListener
 * objects. The three listener objects are created once with the presenter and attached to each
 * view when its holder is created, so binding only sets the text and tag. Each handler maps the
 * view to its adapter position through its parent RecyclerView and calls every registered listener
 * in registration order.
 */
package app.movies;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;
import androidx.recyclerview.widget.RecyclerView;

import com.rendara.listeners.OnAdapterItemListener;
import com.luckyhk.tv.R;

import java.util.ArrayList;

//------------------------------
public final class JsPagesAdapter extends Presenter {
    /**
     * Final and initialised here, so the list itself is never replaced; its elements are cast back
     * to OnAdapterItemListener at dispatch.
     */
    public final ArrayList listeners = new ArrayList();//OnAdapterItemListener
    public final ClickListener clickListener = new ClickListener(this);
    public final FocusListener focusListener = new FocusListener(this);
    public final KeyListener keyListener = new KeyListener(this);

    //-----------------------------------------------
    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The root of the inflated layout is cast to TextView in ViewHolder2, and attachToRoot is
        // false so the RecyclerView attaches the row itself.
        return new ViewHolder2(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.js_pages_item_layout, parent, false), this);
    }

    //-----------------------------------------------
    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        ((ViewHolder2) viewHolder).bind((String) item);
    }

    //-----------------------------------------------
    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }

    //---------------------------------------
    public static final class ViewHolder2 extends Presenter.ViewHolder {
        public final TextView textView;

        public ViewHolder2(View view, JsPagesAdapter a) {
            super(view);
            textView = (TextView) view;
            // Listeners are attached once per created view rather than per bind, because every row
            // shares the same instances.
            view.setOnClickListener(a.clickListener);
            view.setOnKeyListener(a.keyListener);
            view.setOnFocusChangeListener(a.focusListener);
        }

        //---------------------------------
        void bind(String bean) {
            // The tag is the string itself, so a listener can read the row's text from the view
            // without going through the presenter.
            super.view.setTag(bean);
            textView.setText(bean);
        }
    }

    //---------------------
    public static final class ClickListener implements View.OnClickListener {
        public final JsPagesAdapter adapter;

        public ClickListener(JsPagesAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            if (adapter != null && adapter.listeners != null) {
                // The parent is taken to be the RecyclerView; a view with no current adapter
                // position yields -1, which is passed to the listeners as is.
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
        public final JsPagesAdapter adapter;

        public KeyListener(JsPagesAdapter adapter) {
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
            // The key is never consumed, which leaves default focus movement to run.
            return false;
        }
    }

    //---------------------------------------
    public static final class FocusListener implements View.OnFocusChangeListener {
        public final JsPagesAdapter adapter;

        public FocusListener(JsPagesAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Focus loss is ignored.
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
        // The duplicate check uses equals, so a listener is held at most once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    //-----------------------------------------------
    public void delListener(OnAdapterItemListener listener) {
        if (listener == null || listeners == null) return;
        // A listener that is not registered is simply not found by remove.
        listeners.remove(listener);
    }
}
//------------------------------
