/*
 * Binds the bottom channel bar. viewIds gives each child view a slot, and r0 returns an array
 * indexed by those slots. The constructor casts the slots into the base fields, tags the view with
 * this binding and calls s0. dirtyFlags is the only state: it is set to 1 at construction, cleared
 * by o0 and tested by p0, each under this object's lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.luckyhk.tv.R;
import com.views.MarqueeText;

public final
class BottomChalBinding extends BottomChalBindingBase {
	
	/**
	 * Slot 0 is not listed and holds the root, so with slots 1 to 7 mapped the count passed to r0
	 * is 8.
	 */
	public static final SparseIntArray viewIds;
	
	static
	{
		viewIds = new SparseIntArray();
		viewIds.put(R.id.bottom_chal_id_v, 1);
		viewIds.put(R.id.bottom_chal_name_v, 2);
		viewIds.put(R.id.bottom_preview_now_head_v, 3);
		viewIds.put(R.id.bottom_preview_now_body_v, 4);
		viewIds.put(R.id.bottom_preview_next_head_v, 5);
		viewIds.put(R.id.bottom_preview_next_body_v, 6);
		viewIds.put(R.id.bottom_speed_v, 7);
	}
	
	public long dirtyFlags = -1;
	
	public
	BottomChalBinding(View view) {
		this(view, ViewDataBinding.r0(view, 8, viewIds));
	}
	
	private
	BottomChalBinding(View view, Object[] varRef) {
		super(view, (TextView) varRef[1], (MarqueeText) varRef[2], (FrameLayout) varRef[0],
		      (TextView) varRef[7]
		);
		// Views without a field of their own are still type-checked
		MarqueeText previewNextBody = (MarqueeText) varRef[6];
		TextView previewNextHead = (TextView) varRef[5];
		MarqueeText previewNowBody = (MarqueeText) varRef[4];
		TextView previewNowHead = (TextView) varRef[3];
		rootLayout.setTag(null);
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
