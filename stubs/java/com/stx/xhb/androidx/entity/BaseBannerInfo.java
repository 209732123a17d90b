package com.stx.xhb.androidx.entity;

/**
 * Stand-in for XBanner's item model interface (com.stx.xhb.androidx), which no registry here serves.
 */
public interface BaseBannerInfo {
    Object getXBannerUrl();

    String getXBannerTitle();
}
