/*
 * Binds a row whose root, slot 0, is handed to the base class, while its text view in slot 1 is
 * only cast. The constructor then clears the root's plain tag, tags the view with this binding,
 * marks it dirty with 1 and calls s0. o0 and p0 clear and test that flag under the object lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.luckyhk.tv.R;

public final
class KindItemBinding extends SingleViewBindingBase {
	
	public static final SparseIntArray viewIds;
	
	static
	{
		viewIds = new SparseIntArray();
		viewIds.put(R.id.kind_item_text, 1);
	}
	
	public long dirtyFlags = -1;
	
	public
	KindItemBinding(View view) {
		this(view, ViewDataBinding.r0(view, 2, viewIds));
	}
	
	private
	KindItemBinding(View view, Object[] varRef) {
		super(view, (FrameLayout) varRef[0]);
		// Views without a field of their own are still type-checked
		TextView kindItemText = (TextView) varRef[1];
		((FrameLayout) rootLayout).setTag(null);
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
