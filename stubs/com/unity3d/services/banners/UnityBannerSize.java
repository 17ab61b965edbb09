// Stand-in for the Unity Ads SDK (com.unity3d.ads:unity-ads is not served here). No ad network
// answers: initialisation reports complete and every load fails.
package com.unity3d.services.banners;

import android.content.Context;

public class UnityBannerSize {
    private UnityBannerSize() {
    }

    public static UnityBannerSize getDynamicSize(Context context) {
        return new UnityBannerSize();
    }
}
