/*
 * Binds the live screen layout: three RecyclerViews in slots 2, 4 and 6 with their layouts, a
 * no-data text in slot 7, and an image in slot 8 that is only cast. The constructor passes slots
 * to the base in its parameter order, clears the root's tag, tags the view with this binding and
 * calls s0. o0 and p0 clear and test dirtyFlags under the object lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.luckyhk.tv.R;

public final
class LiveEpgBinding extends LiveEpgBindingBase {
	
	public static final SparseIntArray viewIds;
	
	static
	{
		viewIds = new SparseIntArray();
		viewIds.put(R.id.live_kind_layout, 1);
		viewIds.put(R.id.live_kind_list, 2);
		viewIds.put(R.id.live_chal_layout, 3);
		viewIds.put(R.id.live_chal_list, 4);
		viewIds.put(R.id.live_epg_list_root_v, 5);
		viewIds.put(R.id.live_epg_list_rv, 6);
		viewIds.put(R.id.live_no_data, 7);
		viewIds.put(R.id.live_epg_list_img_v, 8);
	}
	
	public long dirtyFlags = -1;
	
	public
	LiveEpgBinding(View view) {
		// Nine is slot 0 for the root plus the eight slots mapped in viewIds.
		this(view, ViewDataBinding.r0(view, 9, viewIds));
	}
	
	private
	LiveEpgBinding(View view, Object[] varRef) {
		super(view, (LinearLayout) varRef[3],
		      (RecyclerView) varRef[4],
		      (FrameLayout) varRef[5],
		      (RecyclerView) varRef[6],
		      (LinearLayout) varRef[1],
		      (RecyclerView) varRef[2],
		      (RelativeLayout) varRef[0],
		      (TextView) varRef[7]
		);
		// Views without a field of their own are still type-checked
		ImageView epgListImage = (ImageView) varRef[8];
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
