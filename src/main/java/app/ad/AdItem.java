/*
 * Wraps one image address as an XBanner entry; the banner loads url and shows no title, because
 * the title is null.
 */
package app.ad;

import com.stx.xhb.androidx.entity.BaseBannerInfo;

/**
 * One banner image of the home screen.
 */
public final class AdItem implements BaseBannerInfo {
    public final String url;

    public AdItem(String url) {
        this.url = url;
    }

    @Override
    public Object getXBannerUrl() {
        return url;
    }

    @Override
    public String getXBannerTitle() {
        return null;
    }
}
