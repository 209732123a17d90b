/*
 * Binds the time-shift layout. The six id views found through viewIds are handed, by slot, to
 * TimeLayoutBinding's fields, and a dirtyFlags value that p0 reports stays set from construction
 * until o0 clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.luckyhk.tv.R;
import com.views.TimeShiftView;

public final
class LiveTimeLayoutBinding extends TimeLayoutBinding {

	/**
	 * Slots 1 to 6; slot 0 holds the root.
	 */
	public static final SparseIntArray viewIds;

	static
	{
		viewIds = new SparseIntArray();
		viewIds.put(R.id.live_chal_name, 1);
		viewIds.put(R.id.live_time_empty_v, 2);
		viewIds.put(R.id.loading_view_root, 3);
		viewIds.put(R.id.live_time_info_v, 4);
		viewIds.put(R.id.live_time_rv, 5);
		viewIds.put(R.id.live_time_shift_v, 6);
	}

	public long dirtyFlags = -1;

	public
	LiveTimeLayoutBinding(View view) {
		// 7 is the root in slot 0 plus slots 1 to 6.
		this(view, ViewDataBinding.r0(view, 7, viewIds));
	}

	private
	LiveTimeLayoutBinding(View view, Object[] varRef) {
		// Slot order must match TimeLayoutBinding's parameter order: name, empty, loading, info,
		// list, TimeShiftView.
		super(view, (TextView) varRef[1], (View) varRef[2], (View) varRef[3], (View) varRef[4],
		      (RecyclerView) varRef[5], (TimeShiftView) varRef[6]);
		((RelativeLayout) varRef[0]).setTag(null);
		view.setTag(androidx.databinding.library.R.id.dataBinding, this);
		synchronized (this) {
			dirtyFlags = 1;
		}
		s0();
	}

	@Override
	public final
	void o0()
	{
		synchronized (this) {
			dirtyFlags = 0;
		}
	}

	@Override
	public final
	boolean p0() {
		synchronized (this) {
			return dirtyFlags != 0;
		}
	}
}
