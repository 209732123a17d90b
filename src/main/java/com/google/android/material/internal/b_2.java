/*
 * Tracks which checkable children of a group are checked, keyed by view id in the set b, with a
 * holding id-to-child lookups used to reach the currently checked child. a() and e() are the only
 * methods shown that change the set, and each keeps the view's checked state in step with it. When
 * d is true, c() reports the single checked id, and a() uses it to uncheck the previous child
 * before checking a new one. b() turns the unordered set into the group's on-screen order, and d()
 * passes a change on to the listener in c, which is cast to ChipGroup$a.
 */
package com.google.android.material.internal;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.chip.ChipGroup$a;
import com.google.android.material.chip.ChipGroup$b;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class b_2<T extends e_2<T>> {
    /**
     * Change listener; d() does nothing while it is null.
     */
    public a_2 c;
    public boolean d;
    public boolean e;
    /**
     * Map from child id to child, read by a() with the id returned by c().
     */
    public final HashMap a = new HashMap<>();
    /**
     * Ids of the checked children; the set decides what counts as checked, not the views.
     */
    public final HashSet b = new HashSet<>();

    public interface a_2 {
    }

    /** Checks the child, unchecking the current single selection first. */
    public final boolean a(e_2<T> checkableChild) {
        boolean add;
        int id = checkableChild.getId();
        HashSet hashSet = this.b;
        // An id already in the set leaves both the set and the view untouched, so re-checking is a
        // no-op that returns false.
        if (hashSet.contains(id)) {
            return false;
        }
        // Outside single selection c() returns -1, so this finds a child only if a holds one under
        // -1, and nothing else is unchecked.
        e_2 checkableChild2 = (e_2) this.a.get(c());
        if (checkableChild2 != null) {
            e(checkableChild2, false);
        }
        add = hashSet.add(id);
        if (!checkableChild.isChecked()) {
            checkableChild.setChecked(true);
        }
        return add;
    }

    /** Returns the ids of checked children in the group's child order. */
    public final ArrayList b(ViewGroup viewGroup) {
        // Ids with no matching child are dropped, and children that are not e_2 are skipped; e.g.
        // set {4, 9} with children 9, 5, 4 yields [9, 4].
        HashSet hashSet = new HashSet<>(this.b);
        ArrayList arrayList = new ArrayList<>();
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof e_2 && hashSet.contains(childAt.getId())) {
                arrayList.add(Integer.valueOf(childAt.getId()));
            }
        }
        return arrayList;
    }

    /** Returns the checked id in single selection mode, or -1. */
    public final int c() {
        if (this.d) {
            HashSet hashSet = this.b;
            if (!hashSet.isEmpty()) {
                // HashSet order is unspecified, so if more than one id is present this returns
                // whichever the iterator yields first.
                return (Integer) hashSet.iterator().next();
            }
        }
        return -1;
    }

    public final void d() {
        a_2 onCheckedStateChangeListener = this.c;
        if (onCheckedStateChangeListener != null) {
            new HashSet<>(this.b);
            ChipGroup chipGroup = ((ChipGroup$a) onCheckedStateChangeListener).this$0;
            ChipGroup.e_2 onCheckedChangeListener = chipGroup.i;
            if (onCheckedChangeListener != null) {
                chipGroup.j.b(chipGroup);
                ChipGroup chipGroup2 = ((ChipGroup$b) onCheckedChangeListener).this$0;
                if (chipGroup2.j.d) {
                    chipGroup2.getCheckedChipId();
                    throw null;
                }
            }
        }
    }

    /** Unchecks the child; with keepLastChecked the only checked child stays checked. */
    public final boolean e(e_2<T> checkableChild, boolean keepLastChecked) {
        boolean remove;
        int id = checkableChild.getId();
        HashSet hashSet = this.b;
        if (!hashSet.contains(id)) {
            return false;
        }
        // Example: set {7} and e(child7, true) returns false and leaves 7 checked, so the last
        // choice can't be cleared.
        if (keepLastChecked && hashSet.size() == 1 && hashSet.contains(id)) {
            // Sets the view back to checked in case it was already toggled off.
            checkableChild.setChecked(true);
            return false;
        }
        remove = hashSet.remove(id);
        if (checkableChild.isChecked()) {
            checkableChild.setChecked(false);
        }
        return remove;
    }

    public void setOnCheckedStateChangeListener(a_2 listener) {
        this.c = listener;
    }
}
