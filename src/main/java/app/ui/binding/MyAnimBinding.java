/*
 * Binds my_anim from the first of its root views. That view is tagged with this binding, and the
 * flag that p0 reports is set at construction and cleared by o0.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of my_anim; the layout has no views with ids, only the root.
 */
public final
class MyAnimBinding extends SimpleBindingBase {

	public static final SparseIntArray viewIds = null;

	public long dirtyFlags = -1;

	public
	MyAnimBinding(View[] roots) {
		// Only roots[0] is bound, so any further roots get no binding; size 1 is the root slot
		// alone.
		this(roots[0], ViewDataBinding.r0(roots[0], 1, viewIds));
	}

	private
	MyAnimBinding(View view, Object[] varRef) {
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
