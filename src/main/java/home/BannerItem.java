package home;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.stx.xhb.androidx.XBanner;
import com.stx.xhb.androidx.entity.BaseBannerInfo;

/**
 * Image loader passed to XBanner; both fields are public and mutable.
 */
public final class BannerItem implements XBanner.XBannerAdapter {
    public int size;

    public int index;

    /**
     * Loads the item's image into the item view, an ImageView; index is shown while it loads and
     * size if it fails.
     */
    @Override
    public void loadBanner(XBanner banner, Object model, View view, int position) {
        Glide.with(view.getContext()).load(((BaseBannerInfo) model).getXBannerUrl())
                .placeholder(index).error(size).into((ImageView) view);
    }
}
