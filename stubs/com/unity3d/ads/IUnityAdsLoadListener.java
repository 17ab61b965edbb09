// Stand-in for the Unity Ads SDK (com.unity3d.ads:unity-ads is not served here). No ad network
// answers: initialisation reports complete and every load fails.
package com.unity3d.ads;

public interface IUnityAdsLoadListener {
    void onUnityAdsAdLoaded(String placementId);

    void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message);
}
