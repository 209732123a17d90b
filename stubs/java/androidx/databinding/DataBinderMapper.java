/*
 * Stand-in for androidx.databinding.DataBinderMapper (data binding runtime, not served here): maps a
 * layout id to its binding class. b = getDataBinder(View, int), c = getDataBinder(View[], int).
 */
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    /**
     * Unlike the library's getDataBinder, takes no DataBindingComponent argument.
     */
    public abstract ViewDataBinding b(View view, int layoutId);

    public abstract ViewDataBinding c(View[] views, int layoutId);

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
