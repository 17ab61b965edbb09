/*
 * Wraps Unity Ads as a lazily created singleton used as the fallback network: it initializes the
 * SDK with the game id, puts a banner into a given container, and for each popup request loads the
 * placement and shows it once the load succeeds. The popup listener is kept in a field that the
 * asynchronous load and show callbacks read, so a newer showPopup call redirects the outcome of an
 * older pending one. init must run before the show methods, which use the stored Activity for
 * strings and display.
 */
package com.teltevo.valentine.wallpaper.ads.unity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.teltevo.valentine.wallpaper.R;
import com.teltevo.valentine.wallpaper.ads.PopupAdsListener;
import com.teltevo.valentine.wallpaper.ads.RewardAdListener;
import com.teltevo.valentine.wallpaper.util.LogUtil;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

public class UnityAdsManager {
    private final String TAG = getClass().getSimpleName();
    private static UnityAdsManager instance;
    private PopupAdsListener mPopupListener;
    private RewardAdListener mRewardAdListener;
    private Activity mActivity;
    /**
     * Passed to UnityAds.initialize; false requests live rather than test ads.
     */
    private boolean mTestMode = false;
    /**
     * Chooses between showing and hiding the banner container; it starts true and is not
     * reassigned in this class.
     */
    private boolean mIsShowBanner = true;
    private boolean mShow = false;

    public static UnityAdsManager getInstance() {
        if (instance == null) {
            instance = new UnityAdsManager();
        }
        return instance;
    }

    private UnityAdsManager() {
    }

    public void init(Activity mActivity) {
        this.mActivity = mActivity;
        // Both initialization callbacks are empty, so success or failure is not recorded and later
        // calls proceed either way.
        UnityAds.initialize(mActivity, mActivity.getString(R.string.unity_game_id), mTestMode, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
            }
        });
    }

    public void showPopup(PopupAdsListener listener) {
        LogUtil.d(TAG, "showPopup");

        this.mPopupListener = listener;
        long currentTime = getCurrentTime();
        long diffTime = currentTime - previousTime;
        // previousTime is updated on every call, whether or not an ad is then shown, so the gap is
        // always measured from the most recent request.
        previousTime = currentTime;
        // getLimitTime is 0 and canShowPopup is true, so unless the clock steps backwards every
        // call reaches the load; calls at 1000 and 1000 ms give a gap of 0, which still passes.
        if (diffTime >= getLimitTime()) {
            if (canShowPopup()) {
                UnityAds.load(mActivity.getString(R.string.unity_popup_id),
                        new IUnityAdsLoadListener() {
                            @Override
                            public void onUnityAdsAdLoaded(String placementId) {
                                // Showing happens inside the load callback, so the ad appears only
                                // once this placement has loaded.
                                UnityAds.show(mActivity, mActivity.getString(R.string.unity_popup_id), new UnityAdsShowOptions(),
                                        new IUnityAdsShowListener() {
                                            @Override
                                            public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                                                if (mPopupListener != null) {
                                                    mPopupListener.OnLoadFailed();
                                                }
                                            }

                                            @Override
                                            public void onUnityAdsShowStart(String placementId) {
                                            }

                                            @Override
                                            public void onUnityAdsShowClick(String placementId) {
                                            }

                                            @Override
                                            public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                                                // Completion reports OnClose whatever the completion
                                                // state is, so skipped and finished ads look the
                                                // same to the caller.
                                                if (mPopupListener != null) {
                                                    mPopupListener.OnClose();
                                                }
                                            }
                                        }
                                );
                            }

                            @Override
                            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                                // This load failure has no further fallback; the caller gets
                                // OnLoadFailed through the stored listener.
                                if (mPopupListener != null) {
                                    mPopupListener.OnLoadFailed();
                                }
                            }
                        }
                );
            } else {
                // These branches use the argument directly rather than the field, though both hold
                // the same listener at this point.
                if (listener != null) {
                    listener.OnClose();
                }
            }
        } else {
            if (listener != null) {
                listener.OnClose();
            }
        }
    }

    public void showBanner(ViewGroup mBannerLayout) {
        boolean isPurchase = false;
        LogUtil.d(TAG, "showBannerAd isPurchase: " + isPurchase);

        if (mIsShowBanner) {
            mBannerLayout.setVisibility(View.VISIBLE);
            // A new BannerView sized dynamically for the Activity is added on every call, so
            // repeated calls stack views in the container.
            BannerView bannerView = new BannerView(mActivity, mActivity.getString(R.string.unity_banner_id), UnityBannerSize.getDynamicSize(mActivity));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mBannerLayout.addView(bannerView, params);
            bannerView.load();
        } else {
            mBannerLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Millisecond timestamp of the previous showPopup call; starting at 0 makes the first call's
     * gap the full current time.
     */
    private long previousTime = 0;

    private long getCurrentTime() {
        return System.currentTimeMillis();
    }

    private long getLimitTime() {
        return 0L;
    }

    private boolean canShowPopup() {
        return true;
    }
}
