// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads is not served
// here). No ad network answers, so every load fails.
package com.google.android.gms.ads;

/** The error every load reports here: no network. */
public final class LoadAdError extends AdError {
}
