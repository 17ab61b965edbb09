/*
 * Callback through which a failed banner load is reported, so callers can fall back.
 */
package com.teltevo.valentine.wallpaper.ads;

public interface BannerAdsListener {
    void OnLoadFailed();
}
