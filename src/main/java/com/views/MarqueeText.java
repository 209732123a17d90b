/*
 * Scrolls its single line of text without end: the constructor turns on single-line marquee
 * ellipsizing, and isFocused always reports true so the marquee runs while another view holds
 * focus.
 */
package com.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line TextView that keeps marqueeing its text without needing focus.
 */
public class MarqueeText extends TextView {
    public MarqueeText(Context context) {
        // Delegates so views built in code get the same marquee setup as inflated ones.
        this(context, null);
    }

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
