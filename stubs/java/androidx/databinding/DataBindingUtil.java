/*
 * Stand-in for androidx.databinding.DataBindingUtil (data binding runtime, not served here). Only the
 * members the app calls: a = the mapper (sMapper), a(ViewGroup, int, int) = bindToAddedViews(), as
 * setContentView(Activity, int) uses it after the layout is set, b(LayoutInflater, int) =
 * inflate(inflater, layoutId, null, false).
 */
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {

    public static DataBinderMapperImpl a = new DataBinderMapperImpl();

    public static ViewDataBinding a(ViewGroup parent, int startChildren, int layoutId) {
        int endChildren = parent.getChildCount();
        int childrenAdded = endChildren - startChildren;
        if (childrenAdded == 1) {
            return a.b(parent.getChildAt(endChildren - 1), layoutId);
        }
        View[] children = new View[childrenAdded];
        for (int i = 0; i < childrenAdded; i++) {
            children[i] = parent.getChildAt(i + startChildren);
        }
        return a.c(children, layoutId);
    }

    public static ViewDataBinding b(LayoutInflater inflater, int layoutId) {
        View root = inflater.inflate(layoutId, null, false);
        // No DataBindingComponent is passed, where the library passes its default component.
        return a.b(root, layoutId);
    }
}
