/*
 * Wraps Google Mobile Ads as a lazily created singleton that loads one interstitial and one
 * rewarded ad at init and shows banners and interstitials on request. Load callbacks fill the
 * public ad fields, and dismissal or a show failure clears the interstitial. A later showPopup
 * therefore finds null, starts a fresh load and reports OnLoadFailed. The listener passed to
 * showPopup is kept in a field and notified by the full-screen callbacks, so each call replaces
 * the previous receiver.
 */
package com.teltevo.valentine.wallpaper.ads.admob;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.teltevo.valentine.wallpaper.R;
import com.teltevo.valentine.wallpaper.ads.BannerAdsListener;
import com.teltevo.valentine.wallpaper.ads.PopupAdsListener;
import com.teltevo.valentine.wallpaper.ads.RewardAdListener;
import com.teltevo.valentine.wallpaper.util.LogUtil;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdmobAdsManager {

    public final String TAG = getClass().getSimpleName();
    private static AdmobAdsManager instance;
    private Context mContext;

    private PopupAdsListener adPopupListener;
    private RewardAdListener adRewardListener;
    public InterstitialAd intersAds;
    public RewardedAd rewardAd;

    /**
     * Decides whether the banner container is shown; it starts true and nothing in this class
     * reassigns it.
     */
    private boolean mIsShowBanner = true;
    /**
     * Limits automatic retry after an interstitial load failure to one attempt; it is cleared
     * again only when an interstitial is actually shown.
     */
    public boolean isPopupReloaded = false;
    /**
     * Millisecond time of the last showPopup call that passed the rate limit, including calls the
     * alternation then turned away.
     */
    public long lastShowTime = 0;
    /**
     * Same one-retry guard for rewarded ads, but nothing in this class resets it, so after the
     * first retry later failures are not retried.
     */
    public boolean isRewardReloaded = false;

    public static AdmobAdsManager getInstance() {
        if (instance == null) {
            instance = new AdmobAdsManager();
        }
        return instance;
    }

    private AdmobAdsManager() {
    }

    public void init(Context mContext) {
        this.mContext = mContext;
        MobileAds.initialize(mContext, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Both loads start right after initialize, without waiting for its empty completion
        // callback.
        loadInterstitialAd();
        loadRewardAd();
    }

    public void showBannerAd(ViewGroup lAds, BannerAdsListener listener) {

        // A new AdView is built on every call and appended to the container, so repeated calls
        // stack banners.
        AdView bAds = new AdView(mContext);
        bAds.setAdSize(AdSize.BANNER);
        bAds.setAdUnitId(mContext.getString(R.string.admob_banner_id));
        bAds.setAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        super.onAdFailedToLoad(error);
                        // The failure is handed to the caller, which AdsManager uses to put a
                        // Unity banner in the same container.
                        listener.OnLoadFailed();
                    }
                }
        );
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lAds.addView(bAds, params);
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();
        bAds.loadAd(adRequest);

        boolean isPurchase = false;
        LogUtil.d(TAG, "showBannerAd isPurchase: " + isPurchase);
        if (mIsShowBanner) {
            lAds.setVisibility(View.VISIBLE);
        } else {
            lAds.setVisibility(View.GONE);
        }
    }

    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(mContext, mContext.getString(R.string.admob_interstitial_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        intersAds = interstitialAd;
                        // The callback is attached on load, so closing or failing to show clears
                        // the field and informs whichever listener showPopup stored last.
                        intersAds.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                intersAds = null;
                                if (adPopupListener != null) {
                                    adPopupListener.OnClose();
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                intersAds = null;
                                if (adPopupListener != null) {
                                    adPopupListener.OnLoadFailed();
                                }
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        intersAds = null;
                        // Example: the first failure sets the flag and reloads; if that reload
                        // fails too, the flag is already true and loading stops until a successful
                        // show resets it.
                        if (!isPopupReloaded) {
                            isPopupReloaded = true;
                            loadInterstitialAd();
                        }
                    }
                });
    }

    private long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public void showPopup(PopupAdsListener adPopupListener) {
        boolean isPurchase = false;
        LogUtil.d(TAG, "showInterstitialAd isPurchase: " + isPurchase);

        this.adPopupListener = adPopupListener;
        long currentTime = getCurrentTime();
        // currentTimeMillis gives milliseconds, so with a limit of 40 a call arriving under 40 ms
        // after the previous accepted call is answered with OnClose.
        if (currentTime - lastShowTime >= getLimitTime()) {
            // The timestamp is set before the alternation check, so a call turned away by
            // canShowInterstitialAd still restarts the window.
            lastShowTime = currentTime;
            if (canShowInterstitialAd()) {
                if (intersAds != null) {
                    isPopupReloaded = false;
                    LogUtil.i(TAG, "show");
                    // The cast needs the context from init to be an Activity; the outcome arrives
                    // later through the full-screen callback.
                    intersAds.show((Activity) mContext);
                } else {
                    LogUtil.i(TAG, "interAds null -> reload");
                    // No ad is waiting, so a load starts for next time and the caller is told now
                    // via OnLoadFailed, which AdsManager turns into a Unity attempt.
                    loadInterstitialAd();
                    if (adPopupListener != null) {
                        adPopupListener.OnLoadFailed();
                    }
                }
            } else {
                LogUtil.i(TAG, "can not show");
                // Skipped requests report OnClose rather than a failure, so callers carry on and
                // no fallback network is tried.
                if (adPopupListener != null) {
                    adPopupListener.OnClose();
                }
            }
        } else {
            LogUtil.i(TAG, "not show");
            if (adPopupListener != null) {
                adPopupListener.OnClose();
            }
        }
    }

    private boolean mCount = false;

    // Alternates on every call, so only every other request shows an interstitial
    private boolean canShowInterstitialAd() {
        mCount = !mCount;
        return mCount;
    }

    private long getLimitTime() {
        return 40L;
    }

    private void loadRewardAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(mContext, mContext.getString(R.string.admob_reward),
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Clearing the field leaves no stale rewarded ad, and a listener, if set,
                        // hears of every failure, including the one before the retry.
                        rewardAd = null;
                        if (!isRewardReloaded) {
                            isRewardReloaded = true;
                            loadRewardAd();
                        }
                        if (adRewardListener != null) {
                            adRewardListener.onFailToLoad();
                        }
                    }

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        rewardAd = rewardedAd;
                    }
                });
    }
}
