/*
 * Binds the channel list screen, whose two MListView lists sit in slots 2 and 4 of the array from
 * r0. The constructor passes slots to the base fields, casts the remaining views, clears the
 * root's plain tag, tags the view with this binding and calls s0. o0 and p0 then clear and test
 * the dirty flag under the object lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.luckyhk.tv.R;
import com.views.MListView;

public final
class ChannelListBinding extends ChannelListBindingBase {
	
	public static final SparseIntArray viewIds;
	
	static
	{
		viewIds = new SparseIntArray();
		viewIds.put(R.id.kind_layout, 1);
		viewIds.put(R.id.kind_list, 2);
		viewIds.put(R.id.channelLayout, 3);
		viewIds.put(R.id.chal_list, 4);
		viewIds.put(R.id.emptyChannel, 5);
		viewIds.put(R.id.imgLine3, 6);
		viewIds.put(R.id.right_arrow, 7);
	}
	
	public long dirtyFlags = -1;
	
	public
	ChannelListBinding(View view) {
		// Eight covers slot 0 for the root plus the seven mapped slots 1 to 7.
		this(view, ViewDataBinding.r0(view, 8, viewIds));
	}
	
	/**
	 * Slot 3 is passed to the base as chalLayout and is also cast again into a local below.
	 */
	private
	ChannelListBinding(View view, Object[] varRef) {
		// Slots go in as 4, 3, 2, 1 to follow the base parameter order.
		super(view, (MListView) varRef[4], (LinearLayout) varRef[3], (MListView) varRef[2],
		      (LinearLayout) varRef[1]
		);
		// Views without a field of their own are still type-checked
		LinearLayout channelLayout = (LinearLayout) varRef[3];
		TextView emptyChannel = (TextView) varRef[5];
		ImageView lineImage = (ImageView) varRef[6];
		RelativeLayout rightArrow = (RelativeLayout) varRef[7];
		((LinearLayout) varRef[0]).setTag(null);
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
