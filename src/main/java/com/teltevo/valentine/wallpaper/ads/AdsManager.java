/*
 * Fronts two ad networks as a lazily created singleton: AdMob is tried first for banners and
 * interstitial popups, and Unity Ads is asked only when AdMob reports a failure through a listener
 * callback. init must run before any show call because both network managers keep the context it
 * passes, and that context must be an Activity since it is cast for Unity.
 */
package com.teltevo.valentine.wallpaper.ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.teltevo.valentine.wallpaper.ads.admob.AdmobAdsManager;
import com.teltevo.valentine.wallpaper.ads.unity.UnityAdsManager;
import com.teltevo.valentine.wallpaper.util.LogUtil;

public class AdsManager {
    private final String TAG = getClass().getSimpleName();
    private static AdsManager instance;
    private Context mContext;

    public static AdsManager getInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    private AdsManager() {
    }

    public void init(Context mContext) {
        this.mContext = mContext;
        AdmobAdsManager.getInstance().init(mContext);
        UnityAdsManager.getInstance().init((Activity) mContext);
    }

    public void showBanner(ViewGroup banner) {
        try {
            AdmobAdsManager.getInstance().showBannerAd(banner, new BannerAdsListener() {
                @Override
                public void OnLoadFailed() {
                    // The Unity banner goes into the same container that already holds the failed
                    // AdMob view.
                    UnityAdsManager.getInstance().showBanner(banner);
                }
            });
        } catch (Exception ignored) {
        }
    }

    public void showPopup(PopupAdsListener listener) {
        LogUtil.d(TAG, "showPopup");
        try {
            AdmobAdsManager.getInstance().showPopup(new PopupAdsListener() {
                @Override
                public void OnClose() {
                    listener.OnClose();
                }

                @Override
                public void OnLoadFailed() {
                    // AdMob calls OnLoadFailed both when no interstitial is ready and when showing
                    // one fails, so either case hands the caller's own listener to Unity.
                    UnityAdsManager.getInstance().showPopup(listener);
                }
            });
        } catch (Exception ignored) {
        }
    }
}
