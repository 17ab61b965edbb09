/*
 * Callbacks for a rewarded ad's closing, load failure and earned reward.
 */
package com.teltevo.valentine.wallpaper.ads;

public interface RewardAdListener {
    void onAdClosed();
    void onFailToLoad();
    void onRewarded();
}
