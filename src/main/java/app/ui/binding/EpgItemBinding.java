/*
 * Binds one list row with an image in slot 1 and a text view in slot 2, and only the image reaches
 * the base class. Construction tags the view with this binding, sets dirtyFlags to 1 and calls s0.
 * After that, o0 clears the flag and p0 reports it.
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
class EpgItemBinding extends SingleViewBindingBase {
	
	public static final SparseIntArray viewIds;
	
	static
	{
		viewIds = new SparseIntArray();
		viewIds.put(R.id.epg_item_img_v, 1);
		viewIds.put(R.id.channelName, 2);
	}
	
	public long dirtyFlags = -1;
	
	public
	EpgItemBinding(View view) {
		// Three is the root slot plus slots 1 and 2.
		this(view, ViewDataBinding.r0(view, 3, viewIds));
	}
	
	private
	EpgItemBinding(View view, Object[] varRef) {
		super(view, (ImageView) varRef[1]);
		// Views without a field of their own are still type-checked
		TextView channelName = (TextView) varRef[2];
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
