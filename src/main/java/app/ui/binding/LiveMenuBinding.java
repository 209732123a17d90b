/*
 * Binds the live menu layout, which has twelve mapped child views in slots 1 to 12 plus the root
 * in slot 0. Only the root reaches the base class, and every other slot is cast into a local and
 * dropped. A mismatched view type in any slot throws ClassCastException during construction. The
 * constructor then clears the root's plain tag, tags the view with this binding, sets dirtyFlags
 * to 1 and calls s0.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.luckyhk.tv.R;

public final
class LiveMenuBinding extends LiveMenuBindingBase {
	
	public static final SparseIntArray viewIds;
	
	static
	{
		viewIds = new SparseIntArray();
		viewIds.put(R.id.live_menu_fav_list, 1);
		viewIds.put(R.id.live_menu_fav_ls, 2);
		viewIds.put(R.id.live_menu_layout, 3);
		viewIds.put(R.id.live_menu_fav, 4);
		viewIds.put(R.id.live_menu_voice, 5);
		viewIds.put(R.id.live_text_pay, 6);
		viewIds.put(R.id.live_text_hard, 7);
		viewIds.put(R.id.live_text_soft, 8);
		viewIds.put(R.id.live_switch_account, 9);
		viewIds.put(R.id.live_num_usr, 10);
		viewIds.put(R.id.live_last_day, 11);
		viewIds.put(R.id.live_now_menu_ver, 12);
	}
	
	public long dirtyFlags = -1;
	
	public
	LiveMenuBinding(View view) {
		// Thirteen is the root slot plus the twelve mapped slots.
		this(view, ViewDataBinding.r0(view, 13, viewIds));
	}
	
	private
	LiveMenuBinding(View view, Object[] varRef) {
		super(view, (RelativeLayout) varRef[0]);
		// Views without a field of their own are still type-checked
		TextView lastDayText = (TextView) varRef[11];
		TextView favText = (TextView) varRef[4];
		LinearLayout favListLayout = (LinearLayout) varRef[1];
		RecyclerView favListView = (RecyclerView) varRef[2];
		LinearLayout menuLayout = (LinearLayout) varRef[3];
		TextView voiceText = (TextView) varRef[5];
		TextView versionText = (TextView) varRef[12];
		TextView userNumText = (TextView) varRef[10];
		TextView switchAccountText = (TextView) varRef[9];
		TextView hardText = (TextView) varRef[7];
		TextView payText = (TextView) varRef[6];
		TextView softText = (TextView) varRef[8];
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
			// After o0, p0 returns false until dirtyFlags becomes nonzero again.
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
