/*
 * Unlike the library, which draws its state drawables itself, this stub shows the first one only
 * as a left compound drawable and draws no second drawable for setShowState2.
 */
package com.coorchice.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for SuperTextView (com.coorchice.library), which no registry here serves. A TextView with
 * the members the app calls: a state drawable (setDrawable, getDrawable) shown while setShowState is
 * true (as the left compound drawable), and a second show state kept for the second drawable.
 */
public class SuperTextView extends TextView {
    private Drawable drawable;
    private boolean showState;
    private boolean showState2;

    public SuperTextView(Context context) {
        super(context);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        takeLayoutDrawable();
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        takeLayoutDrawable();
    }

    /** The layouts give the state drawable as the left drawable (android:drawableLeft); it is shown. */
    private void takeLayoutDrawable() {
        drawable = getCompoundDrawables()[0];
        showState = drawable != null;
    }

    public SuperTextView setDrawable(Drawable drawable) {
        this.drawable = drawable;
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        showDrawable();
        return this;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public SuperTextView setDrawable(int drawableRes) {
        return setDrawable(getContext().getDrawable(drawableRes));
    }

    public SuperTextView setShowState(boolean showState) {
        this.showState = showState;
        showDrawable();
        return this;
    }

    public SuperTextView setShowState2(boolean showState2) {
        this.showState2 = showState2;
        invalidate();
        return this;
    }

    private void showDrawable() {
        setCompoundDrawables(showState ? drawable : null, null, null, null);
    }
}
