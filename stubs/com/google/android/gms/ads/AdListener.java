// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads is not served
// here). No ad network answers, so every load fails.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
