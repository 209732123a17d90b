/*
 * Binds the live loading overlay. The image in slot 1, the line in slot 3 and the root in slot 0
 * go to the base class, while the two text views in slots 2 and 4 are only cast. After tagging the
 * view with this binding, the constructor sets dirtyFlags to 1 and calls s0. o0 clears the flag
 * and p0 tests it, both under the object lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.luckyhk.tv.R;

public final
class LiveLoadingBinding extends LiveLoadingBindingBase {
	
	public static final SparseIntArray viewIds;
	
	static
	{
		viewIds = new SparseIntArray();
		viewIds.put(R.id.live_loading_img, 1);
		viewIds.put(R.id.live_buffer_tips, 2);
		viewIds.put(R.id.live_loading_line, 3);
		viewIds.put(R.id.live_buffer_speed, 4);
	}
	
	public long dirtyFlags = -1;
	
	public
	LiveLoadingBinding(View view) {
		this(view, ViewDataBinding.r0(view, 5, viewIds));
	}
	
	private
	LiveLoadingBinding(View view, Object[] varRef) {
		super(view, (ImageView) varRef[1], (View) varRef[3], (RelativeLayout) varRef[0]);
		// Views without a field of their own are still type-checked
		TextView bufferSpeed = (TextView) varRef[4];
		TextView bufferTips = (TextView) varRef[2];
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
