/*
 * Binds a row with one text view in slot 1 under a RelativeLayout root in slot 0, and keeps
 * neither as a field. The constructor clears the root's plain tag, tags the view with this
 * binding, sets dirtyFlags to 1 and calls s0. o0 resets the flag to 0, and p0 returns true while
 * it is nonzero.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.luckyhk.tv.R;

public final
class KindNameItemBinding extends SimpleBindingBase {
	
	public static final SparseIntArray viewIds;
	
	static
	{
		viewIds = new SparseIntArray();
		viewIds.put(R.id.kind_name, 1);
	}
	
	public long dirtyFlags = -1;
	
	public
	KindNameItemBinding(View view) {
		this(view, ViewDataBinding.r0(view, 2, viewIds));
	}
	
	private
	KindNameItemBinding(View view, Object[] varRef) {
		super(view);
		// Views without a field of their own are still type-checked
		TextView kindName = (TextView) varRef[1];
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
