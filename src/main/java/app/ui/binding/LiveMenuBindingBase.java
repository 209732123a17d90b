/*
 * Gives the live menu binding one named view, its RelativeLayout root, set once by the
 * constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract
class LiveMenuBindingBase extends ViewDataBinding {
    
    public final
    RelativeLayout rootLayout;
    
    
    public LiveMenuBindingBase(View view, RelativeLayout rootLayout) {
        super(0, view, null);
        this.rootLayout=rootLayout;
    }
}
