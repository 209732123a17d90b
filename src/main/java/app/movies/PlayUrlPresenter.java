/*
 * Shows VODPlayUrl items as single TextView rows in a Leanback list and passes their click,
 * key-down and focus events on to registered OnAdapterItemListener objects. onCreateViewHolder
 * inflates layoutRes and attaches the presenter's three shared listener instances to each new
 * view. onBindViewHolder sets the row text and tags the view with its item. When an event arrives,
 * the listener asks the parent RecyclerView for the view's adapter position and calls every
 * registered listener in the order they were added.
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
import com.prinolix.db.datas.VODPlayUrl;

import java.util.ArrayList;

//------------------------------
public final class PlayUrlPresenter extends Presenter {
    /**
     * Must be set before the first view is created. The inflated root must be a TextView, because
     * ViewHolder2 casts it.
     */
    public int layoutRes;

    /**
     * Untyped list of OnAdapterItemListener objects, kept free of duplicates and nulls by
     * addListener. Each event walks it from index 0, so earlier registrations are called first.
     */
    public final ArrayList listeners = new ArrayList();//OnAdapterItemListener
    /**
     * One instance of each listener serves every row. They hold no row state and work out the
     * position from the view at event time.
     */
    public final ClickListener clickListener = new ClickListener(this);
    public final FocusListener focusListener = new FocusListener(this);
    public final KeyListener keyListener = new KeyListener(this);

    //-----------------------------------------------
    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false so that the RecyclerView adds the view itself. The inflated view
        // still gets the parent's layout params.
        return new ViewHolder2(LayoutInflater.from(parent.getContext())
                .inflate(layoutRes, parent, false), this);
    }

    //-----------------------------------------------
    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        ((ViewHolder2) viewHolder).bind((VODPlayUrl) item);
    }

    //-----------------------------------------------
    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }

    //---------------------------------------
    public static final class ViewHolder2 extends Presenter.ViewHolder {
        public final TextView textView;

        public ViewHolder2(View view, PlayUrlPresenter a) {
            super(view);
            textView = (TextView) view;
            // Listeners are attached once per created view. The shared instances find the row from
            // the view when an event arrives.
            view.setOnClickListener(a.clickListener);
            view.setOnKeyListener(a.keyListener);
            view.setOnFocusChangeListener(a.focusListener);
        }

        //---------------------------------
        void bind(VODPlayUrl bean) {
            // The bound VODPlayUrl is stored as the view's tag so listeners can read the item
            // straight from the view.
            super.view.setTag(bean);
            // Only the title is shown. bean must not be null, or reading title throws after the
            // tag has already been set.
            textView.setText(bean.title);
        }
    }

    //---------------------
    public static final class ClickListener implements View.OnClickListener {
        public final PlayUrlPresenter adapter;

        public ClickListener(PlayUrlPresenter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            // The position is read when the event arrives, not stored at bind time, so it follows
            // inserts and moves without a rebind. It can be RecyclerView.NO_POSITION (-1) while a
            // row is being removed, and that value is passed on unchanged.
            if (adapter != null && adapter.listeners != null) {
                // The item view must be a direct child of a RecyclerView. Otherwise this cast
                // throws, and nothing here catches it.
                int position = ((RecyclerView) v.getParent()).getChildAdapterPosition(v);
                // Size is read once before the loop, so removing a listener during dispatch makes
                // a later get throw.
                int len = adapter.listeners.size();
                for (int i = 0; i < len; i++) {
                    ((OnAdapterItemListener) adapter.listeners.get(i)).onItemClick(v, position);
                }
            }
        }
    }

    //---------------------------------------
    public static final class KeyListener implements View.OnKeyListener {
        public final PlayUrlPresenter adapter;

        public KeyListener(PlayUrlPresenter adapter) {
            this.adapter = adapter;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Key-up events are ignored. Every key-down, including auto-repeats, reaches each
            // listener with the key code and event unchanged.
            if (adapter != null && event.getAction() == KeyEvent.ACTION_DOWN && adapter.listeners != null) {
                int position = ((RecyclerView) v.getParent()).getChildAdapterPosition(v);
                int len = adapter.listeners.size();
                for (int i = 0; i < len; i++) {
                    ((OnAdapterItemListener) adapter.listeners.get(i)).onItemKeyCode(v, keyCode, event, position);
                }
            }
            // Only key-down is forwarded. Returning false leaves the event to default focus
            // navigation.
            return false;
        }
    }

    //---------------------------------------
    public static final class FocusListener implements View.OnFocusChangeListener {
        public final PlayUrlPresenter adapter;

        public FocusListener(PlayUrlPresenter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                // Selected state follows focus for every row, whether or not any listener is
                // registered.
                v.setSelected(true);
                // Listeners hear only about focus being gained. Losing focus just clears the
                // selected state.
                if (adapter != null && adapter.listeners != null) {
                    int position = ((RecyclerView) v.getParent()).getChildAdapterPosition(v);
                    int len = adapter.listeners.size();
                    for (int i = 0; i < len; i++) {
                        ((OnAdapterItemListener) adapter.listeners.get(i)).onItemSelected(v, position);
                    }
                }
            } else {
                v.setSelected(false);
            }
        }
    }

    //-----------------------------------------------
    public void addListener(OnAdapterItemListener listener) {
        if (listener == null || listeners == null) return;
        // Each listener is registered at most once. Null is ignored.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    //-----------------------------------------------
    public void delListener(OnAdapterItemListener listener) {
        if (listener == null || listeners == null) return;
        // ArrayList.remove(Object) matches by equals and drops the first match. addListener allows
        // no duplicates, so that match is the only one. An unregistered listener leaves the list
        // unchanged.
        listeners.remove(listener);
    }
}
//------------------------------
