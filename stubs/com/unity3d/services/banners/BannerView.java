// Stand-in for the Unity Ads SDK (com.unity3d.ads:unity-ads is not served here). No ad network
// answers: initialisation reports complete and every load fails.
package com.unity3d.services.banners;

import android.app.Activity;
import android.widget.RelativeLayout;

public class BannerView extends RelativeLayout {
    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
    }

    /** Nothing loads: the banner stays empty. */
    public void load() {
    }
}
