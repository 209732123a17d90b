/*
 * Binds a loading overlay laid out like the live loading one. The difference is that the speed
 * text in slot 4 is kept as a base field and only the tips text in slot 2 is left as a cast local.
 * The constructor clears the root's plain tag, tags the view with this binding, sets dirtyFlags to
 * 1 and calls s0. o0 and p0 clear and test the flag under the lock.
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
class LoadingOverlayBinding extends LoadingOverlayBindingBase {
	
	public static final SparseIntArray viewIds;
	
	static
	{
		viewIds = new SparseIntArray();
		viewIds.put(R.id.loading_img, 1);
		viewIds.put(R.id.buffer_tips, 2);
		viewIds.put(R.id.loading_line, 3);
		viewIds.put(R.id.buffer_speed, 4);
	}
	
	public long dirtyFlags = -1;
	
	public
	LoadingOverlayBinding(View view) {
		this(view, ViewDataBinding.r0(view, 5, viewIds));
	}
	
	private
	LoadingOverlayBinding(View view, Object[] varRef) {
		super(view, (TextView) varRef[4], (ImageView) varRef[1], (View) varRef[3], (RelativeLayout) varRef[0]);
		// Views without a field of their own are still type-checked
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
