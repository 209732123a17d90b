/*
 * Stand-in for androidx.databinding.ViewDataBinding (the Android data binding runtime, not served by
 * the registries here). Only the members the app's binding classes call, under the names the first
 * commit uses for them: G = getRoot(), r0 = mapBindings(), s0 = requestRebind(), o0 = executeBindings(),
 * p0 = hasPendingBindings().
 */
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {

    /** The root view of the bound layout (getRoot()). */
    public final View G;

    /**
     * Unlike the library, which keeps the component and sizes its table of observed fields by
     * localFieldCount, the stub ignores both arguments.
     */
    protected ViewDataBinding(Object bindingComponent, View root, Object localFieldCount) {
        this.G = root;
    }

    public View getRoot() {
        return G;
    }

    /** executeBindings(): applies the pending binding expressions. */
    public abstract void o0();

    /** hasPendingBindings(). */
    public abstract boolean p0();

    /** requestRebind(): the stand-in rebinds at once. */
    protected void s0() {
        // The library posts the rebind for the next frame and merges repeated requests into one;
        // here each call runs o0() at once on the caller's thread.
        o0();
    }

    /**
     * mapBindings(): collects the views of a bound layout into an array of numBindings slots. The
     * root goes to slot 0, a view tagged "binding_N" to slot N, a view whose id is in viewsWithIds
     * to the slot mapped to that id.
     */
    protected static Object[] r0(View root, int numBindings, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        bindings[0] = root;
        mapChildren(root, bindings, viewsWithIds);
        return bindings;
    }

    /** mapBindings() for a layout with several roots: roots[0] goes to slot 0. */
    protected static Object[] r0(View[] roots, int numBindings, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        bindings[0] = roots[0];
        for (View root : roots) {
            mapChildren(root, bindings, viewsWithIds);
        }
        return bindings;
    }

    private static void mapChildren(View view, Object[] bindings, SparseIntArray viewsWithIds) {
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            Object tag = child.getTag();
            int index = -1;
            if (tag instanceof String && ((String) tag).startsWith("binding_")) {
                index = Integer.parseInt(((String) tag).substring("binding_".length()));
            } else if (viewsWithIds != null && child.getId() != View.NO_ID) {
                index = viewsWithIds.get(child.getId(), -1);
            }
            if (index >= 0 && index < bindings.length && bindings[index] == null) {
                bindings[index] = child;
            }
            mapChildren(child, bindings, viewsWithIds);
        }
    }
}
