/*
 * Shows a list of Chal channels in a RecyclerView, one row per channel with its number and display
 * name. The row whose channel equals ForeshowLoader.currentChal shows a playing icon in place of
 * the number. Every bound row gets the same four shared listener objects, which turn clicks, focus
 * gains, key-down events and long clicks into calls on each registered OnAdapterItemListener, with
 * the row's adapter position. loadDatas replaces the list and can scroll to the playing channel,
 * setSelection focuses a row even before it is laid out, and release empties the lists and cuts
 * the listeners off from the adapter.
 */
package com.vallarex.live;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendara.listeners.OnAdapterItemListener;
import com.rendara.utils.MLog;
import com.rendara.utils.RecyclerViewAdapterItemEvent;
import com.rendara.utils.Utils;
import com.luckyhk.tv.R;

import java.util.ArrayList;
import java.util.List;

import app.epg.ForeshowLoader;

public class ChalAdapter extends RecyclerView.Adapter<ChalAdapter.MVHolder> {
	private static final String TAG = "ChalAdapter";

	private View root;
	/**
	 * Captured in onAttachedToRecyclerView; sendEvent, getViewHolder, setSelection and loadDatas
	 * read it, so they depend on the adapter being attached.
	 */
	private RecyclerView recyclerView;

	private List<Chal> chals;

	private String name;

	/**
	 * Index of the selected row, -1 when there is none; getSelIndex reports any negative value as
	 * 0.
	 */
	private int selIndex;

	private boolean isfocus = true;
	private int markColor;

	/**
	 * Listeners told of every row event; addAdapterItemListener keeps duplicates out.
	 */
	private List<OnAdapterItemListener> onAdapterItemListeners;

	/**
	 * One instance of each listener is shared by all rows, and each holds this adapter until its
	 * release() clears that reference.
	 */
	private MOnClickListener mOnClickListener;
	private MOnFocusChangeListener mOnFocusChangeListener;
	private MOnKeyListener mOnKeyListener;
	private MOnLongClickListener mOnLongClickListener;

	/**
	 * Fans one row event out to each registered listener in the order they were added. The
	 * position is read from the row view at that moment, not from a stored index, so it stays
	 * correct after inserts and removals. Non-key events pass a null KeyEvent and a keyCode of -1.
	 */
	private void sendEvent(RecyclerViewAdapterItemEvent eventTyoe, View v, KeyEvent ev, int keyCode) {

		// After release the list is null, which counts here as zero listeners.
		int s = onAdapterItemListeners == null ? 0 : onAdapterItemListeners.size();
		for (int i = 0; i < s; i++) {
			OnAdapterItemListener aiListener = onAdapterItemListeners.get(i);
			int pos = recyclerView.getChildAdapterPosition(v);
			switch (eventTyoe) {
			case CLICK: {
				aiListener.onItemClick(v, pos);
				break;
			}
			case KEYCODE:
				aiListener.onItemKeyCode(v, keyCode, ev, pos);
				break;

			case LONG_CLICK:
				aiListener.onItemLongClick(v, pos);
				break;
			case SELECTED:
				aiListener.onItemSelected(v, pos);
				break;
			default:
				break;

			}
		}

	}

	/**
	 * Adds a listener once; null, a duplicate, or a call after release is ignored.
	 */
	public void addAdapterItemListener(OnAdapterItemListener l) {
		if (l != null && onAdapterItemListeners != null && onAdapterItemListeners.indexOf(l) < 0) {
			onAdapterItemListeners.add(l);
		}
	}

	public void delAdapterItemListener(OnAdapterItemListener l) {
		if (l != null && onAdapterItemListeners != null && onAdapterItemListeners.indexOf(l) >= 0) {
			onAdapterItemListeners.remove(l);
		}
	}

	@Override
	public int getItemCount() {
		return chals == null ? 0 : chals.size();
	}

	/**
	 * Returns null for any position outside 0..count-1, including every position of an empty list.
	 */
	public Chal getItemObject(int position) {
		int count = getItemCount();
		if (count > 0 && position >= 0 && count > position) {
			return chals.get(position);
		} else {
			return null;
		}

	}

	public View getRoot() {
		return root;
	}

	public int getSelIndex() {
		return selIndex < 0 ? 0 : selIndex;
	}

	/**
	 * Returns null before attach, or when no holder is bound to that position, for example a row
	 * scrolled off screen.
	 */
	public MVHolder getViewHolder(int index) {
		if (recyclerView == null)
			return null;
		MVHolder mvHolder = (MVHolder) recyclerView.findViewHolderForAdapterPosition(index);
		return mvHolder;
	}

	/**
	 * Rebinds every row after the flag changes.
	 */
	public void isfocus(boolean foucs) {
		this.isfocus = foucs;
		notifyDataSetChanged();
	}

	/**
	 * The old rows are announced as removed before the new ones are added and announced as
	 * inserted, so the view never sees a count it was not told about. Only a negative focusIndex
	 * looks up the playing channel, by name through Chal.equals; otherwise, or when it is not in
	 * the list, the index is -1. The same value is stored as selIndex and returned.
	 */
	public int loadDatas(List<Chal> ld, int focusIndex) {
		int count = getItemCount();
		chals.clear();

		notifyItemRangeRemoved(0, count);
		chals.addAll(ld);
		int c = getItemCount();
		// the selection always follows the currently playing channel
		int index = -1;
		if (focusIndex < 0 && c > 0) {
			if (ForeshowLoader.currentChal != null) {
				index = chals.indexOf(ForeshowLoader.currentChal);
			}

		}
		selIndex = index;
		notifyItemRangeInserted(0, c);
		if (selIndex >= 0) {
			// Posted so the scroll runs after the view has handled the insert notifications.
			recyclerView.post(new Runnable() {

				@Override
				public void run() {
					recyclerView.scrollToPosition(selIndex);
				}

			});

		}
		return index;
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		this.recyclerView = recyclerView;
	}

	/**
	 * Afterwards getItemCount returns 0, and rows still holding the old listener objects ignore
	 * their events, though the long-click listener still returns true and so still consumes long
	 * presses.
	 */
	public void release() {
		if (chals != null) {
			chals.clear();
			chals = null;
		}
		if (onAdapterItemListeners != null) {
			onAdapterItemListeners.clear();
			onAdapterItemListeners = null;
		}

		if (mOnKeyListener != null) {
			mOnKeyListener.release();
			mOnKeyListener = null;
		}

		if (mOnFocusChangeListener != null) {
			mOnFocusChangeListener.release();
			mOnFocusChangeListener = null;
		}
		if (mOnClickListener != null) {
			mOnClickListener.release();
			mOnClickListener = null;
		}

		if (mOnLongClickListener != null) {
			mOnLongClickListener.release();
			mOnLongClickListener = null;
		}
	}

	public void setCurName(String name) {
		this.name = name;

	}

	public void setSelIndex(int index) {
		this.selIndex = index;
	}

	/**
	 * When the row has no holder yet, the list scrolls to it and retries on a later pass of the
	 * message loop, once layout may have created the holder; if there is still none, nothing is
	 * focused.
	 */
	public void setSelection(int selection) {
		MVHolder mVHolder = getViewHolder(selection);
		if (mVHolder == null) {
			if (recyclerView == null)
				return;
			recyclerView.scrollToPosition(selection);
			recyclerView.post(new Runnable() {

				@Override
				public void run() {
					MVHolder mVHolder = getViewHolder(selection);
					if (mVHolder != null)
						mVHolder.handleFocus(true);
				}

			});
		} else {
			mVHolder.handleFocus(true);
		}
	}

	@Override
	public void onBindViewHolder(MVHolder holder, int position) {
		Chal c = chals.get(position);
		holder.setData(c);
		holder.initAdapterListener(this);
		if (ForeshowLoader.currentChal != null && ForeshowLoader.currentChal.equals(c)) {
			holder.mark(true);
		} else {
			holder.mark(false);
		}

	}

	@Override
	public MVHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_epg_item, parent, false);
		return new MVHolder(v);
	}

	public ChalAdapter(Context c) {
		chals = new ArrayList<>();
		onAdapterItemListeners = new ArrayList<>();

		mOnClickListener = new MOnClickListener(this);
		mOnFocusChangeListener = new MOnFocusChangeListener(this);
		mOnKeyListener = new MOnKeyListener(this);
		mOnLongClickListener = new MOnLongClickListener(this);
	}

	public static class MOnClickListener implements View.OnClickListener {
		private ChalAdapter hostCls;

		public MOnClickListener(ChalAdapter hostCls) {
			super();
			this.hostCls = hostCls;
		}

		@Override
		public void onClick(View v) {
			MLog.d(TAG, "onClick");
			if (hostCls == null)
				return;
			hostCls.sendEvent(RecyclerViewAdapterItemEvent.CLICK, v, null, -1);

		}

		public void release() {
			hostCls = null;
		}
	}

	public static class MOnFocusChangeListener implements View.OnFocusChangeListener {
		private ChalAdapter hostCls;

		public MOnFocusChangeListener(ChalAdapter hostCls) {
			super();
			this.hostCls = hostCls;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hostCls == null) {
				return;
			}
			ViewGroup v2 = (ViewGroup) v;
			View iv = v2.getChildAt(2);
			iv.setSelected(hasFocus);
			if (hasFocus) {
				hostCls.sendEvent(RecyclerViewAdapterItemEvent.SELECTED, v, null, -1);
			}
		}

		public void release() {
			hostCls = null;
		}
	}

	public static class MOnKeyListener implements View.OnKeyListener {
		private ChalAdapter hostCls;

		public MOnKeyListener(ChalAdapter hostCls) {
			super();
			this.hostCls = hostCls;
		}

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (hostCls == null)
				return false;
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				hostCls.sendEvent(RecyclerViewAdapterItemEvent.KEYCODE, v, event, keyCode);
			}

			return false;

		}

		public void release() {
			hostCls = null;
		}
	}

	public static class MOnLongClickListener implements View.OnLongClickListener {
		private ChalAdapter hostCls;

		public MOnLongClickListener(ChalAdapter hostCls) {
			super();
			this.hostCls = hostCls;
		}

		@Override
		public boolean onLongClick(View v) {
			MLog.d(TAG, "onLongClick " + v);
			if (hostCls != null) {
				hostCls.sendEvent(RecyclerViewAdapterItemEvent.LONG_CLICK, v, null, -1);
			}
			return true;
		}

		public void release() {
			hostCls = null;
		}

	}

	public static class MVHolder extends RecyclerView.ViewHolder {
		private ImageView imgV;
		private TextView chalNumV;
		private TextView chalNameV;

		public MVHolder(View itemV) {
			super(itemV);
			imgV = itemV.findViewById(R.id.live_channel_playing);
			chalNumV = itemV.findViewById(R.id.live_channel_num);
			chalNameV = itemV.findViewById(R.id.live_channelName);

		}

		public void handleFocus(boolean focus) {
			Utils.changeViewFocus(this.itemView, focus, focus);
		}

		public void initAdapterListener(ChalAdapter cls) {
			this.itemView.setOnClickListener(cls.mOnClickListener);
			this.itemView.setOnFocusChangeListener(cls.mOnFocusChangeListener);

			this.itemView.setOnKeyListener(cls.mOnKeyListener);
			this.itemView.setOnLongClickListener(cls.mOnLongClickListener);
		}

		/**
		 * The playing icon and the number take turns: GONE hides one and frees its space for the
		 * other.
		 */
		public void mark(boolean isPlaying) {
			if (isPlaying) {
				imgV.setVisibility(View.VISIBLE);
				chalNumV.setVisibility(View.GONE);
			} else {
				imgV.setVisibility(View.GONE);
				chalNumV.setVisibility(View.VISIBLE);
			}
		}

		public void setData(Chal c) {
			// The number shown is the channel id written as text.
			chalNumV.setText((String.valueOf(c.getId())));
			chalNameV.setText(c.getShowName());
		}

	}
}
