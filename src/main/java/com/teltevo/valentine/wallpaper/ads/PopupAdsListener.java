/*
 * Callbacks telling a caller that a popup ad closed, was skipped, or failed.
 */
package com.teltevo.valentine.wallpaper.ads;

public interface PopupAdsListener {
    void OnClose();
    void OnLoadFailed();
}
