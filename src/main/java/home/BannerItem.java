package home;

import com.stx.xhb.androidx.XBanner;

/**
 * Plain data holder passed to XBanner; both fields are public and mutable.
 */
public final class BannerItem implements XBanner.c_2 {
    public int size;

    public int index;
}
