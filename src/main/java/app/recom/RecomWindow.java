/*
 * Builds a focusable popup around a vertical RecyclerView backed by RecomAdapter, and routes its
 * row clicks through ItemHandler back to the LiveAct host. The constructor does all the wiring
 * once. show, hide and reset do not open the popup; they only move the adapter's selection or the
 * content's focus.
 */
package app.recom;

import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luckyhk.tv.R;
import com.rendara.listeners.OnAdapterItemListener;
import com.renbevia.live.LiveAct;
import com.vallarex.live.Chal;
import com.vallarex.live.RecomAdapter;

/**
 * Popup listing the channels a voice search found on the live screen (extra_search_datas). A click
 * plays the channel and closes the popup.
 */
public final class RecomWindow {

    public LiveAct host;
    public View contentView;
    public PopupWindow popup;
    public RecomAdapter adapter;
    public ItemHandler itemHandler;

    public RecomWindow(LiveAct host) {
        this.host = host;
        // Inflated with no parent because the PopupWindow becomes its container.
        contentView = LayoutInflater.from(host).inflate(R.layout.recom_window_layout, null);
        RecyclerView listView = contentView.findViewById(R.id.recom_window_rv);
        listView.setLayoutManager(new LinearLayoutManager(host, LinearLayoutManager.VERTICAL, false));
        adapter = new RecomAdapter(host);
        listView.setAdapter(adapter);
        itemHandler = new ItemHandler(this);
        adapter.addAdapterItemListener(itemHandler);
        // The width wraps the list and the height fills the parent. Passing true makes the popup
        // focusable, so the list can receive remote keys.
        popup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A non-null background together with setOutsideTouchable lets a touch outside the popup
        // dismiss it.
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOutsideTouchable(true);
    }

    /** Focuses the selected row of the shown list. */
    public void show() {
        if (adapter != null) {
            adapter.setSelection(adapter.getSelIndex());
        }
    }

    public void hide() {
        if (contentView != null) {
            contentView.clearFocus();
        }
    }

    /** The next list starts at its first row. */
    public void reset() {
        if (adapter != null) {
            adapter.setSelIndex(0);
        }
    }

    /** Row events of the popup list. */
    public static final class ItemHandler implements OnAdapterItemListener {

        public Object owner;

        public ItemHandler(RecomWindow owner) {
            this.owner = owner;
        }

        @Override
        public void onItemClick(View view, int position) {
            // owner is typed Object, so it is cast back here. A null owner or host ignores the
            // click.
            RecomWindow window = (RecomWindow) owner;
            if (window == null || window.host == null) {
                return;
            }
            // getItemObject may return null. In that case nothing plays, but the popup still
            // resets and closes.
            Chal chal = window.adapter.getItemObject(position);
            if (chal != null) {
                window.host.startNumPlayTask(String.valueOf(chal.getId()));
            }
            // reset runs before dismiss, so the next time the popup opens it starts at row 0.
            window.reset();
            window.popup.dismiss();
        }

        @Override
        public void onItemLongClick(View view, int position) {
        }

        @Override
        public void onItemSelected(View view, int position) {
        }

        @Override
        public void onItemKeyCode(View view, int keyCode, KeyEvent event, int position) {
        }
    }
}
