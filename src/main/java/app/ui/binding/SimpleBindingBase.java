/*
 * Base for bindings that keep no named views, built from the root view alone.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract
class SimpleBindingBase extends ViewDataBinding {
    
    public SimpleBindingBase(View view) {
        super(0, view, null);
    }
}
