/*
 * Binds palyback_kind_item, which has just its root. The root's tag is cleared, the view is tagged
 * with this binding, and dirtyFlags, read by p0, stays 1 until o0 sets it to 0.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of palyback_kind_item; the layout has no views with ids, only the root.
 */
public final
class PalybackKindItemBinding extends SimpleBindingBase {

	public static final SparseIntArray viewIds = null;

	public long dirtyFlags = -1;

	public
	PalybackKindItemBinding(View view) {
		// Size 1 is the root slot only, since viewIds is null.
		this(view, ViewDataBinding.r0(view, 1, viewIds));
	}

	private
	PalybackKindItemBinding(View view, Object[] varRef) {
		super(view);
		((View) varRef[0]).setTag(null);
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
