/*
 * Hands the root to ViewDataBinding and keeps the single extra view, supplied by the subclass, in
 * the final rootLayout field.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for bindings that keep one view besides the root.
 */
public abstract
class SingleViewBindingBase extends ViewDataBinding {

    public final
    View rootLayout;

    public SingleViewBindingBase(View view, View rootLayout) {
        super(0, view, null);
        this.rootLayout = rootLayout;
    }
}
