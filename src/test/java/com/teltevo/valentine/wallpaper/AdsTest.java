package com.teltevo.valentine.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.teltevo.valentine.wallpaper.ads.AdsManager;
import com.teltevo.valentine.wallpaper.ads.PopupAdsListener;
import com.unity3d.services.banners.BannerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The ads classes are instrumented so that their System.currentTimeMillis follows Robolectric's clock. */
@Config(instrumentedPackages = "com.teltevo.valentine.wallpaper.ads")
public class AdsTest extends AppTest {
    @Test
    public void bannerFallsBackFromAdMobToUnityInTheSameContainer() {
        start();
        RelativeLayout banner = new RelativeLayout(RuntimeEnvironment.getApplication());
        banner.setVisibility(View.GONE);
        AdsManager.getInstance().showBanner(banner);
        assertEquals(2, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertTrue(banner.getChildAt(1) instanceof BannerView);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    /** Asks for a popup after the given pause and says how the request ended. */
    private static String popupAfter(long millis) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
        List<String> ends = new ArrayList<>();
        AdsManager.getInstance().showPopup(new PopupAdsListener() {
            @Override
            public void OnClose() {
                ends.add("close");
            }

            @Override
            public void OnLoadFailed() {
                ends.add("failed");
            }
        });
        assertEquals(1, ends.size());
        return ends.get(0);
    }

    @Test
    public void popupPassesEveryOtherRequestFortyMillisecondsAfterTheLastPassedOne() {
        start();
        // Which half of the alternation comes first depends on the requests made before.
        String first = popupAfter(100);
        String second = popupAfter(100);
        assertTrue(!first.equals(second) && (first + second).contains("failed"));
        assertEquals("close", popupAfter(0));
        assertEquals("close", popupAfter(30));
        // 45 ms after the last request that passed, though only 15 ms after the held-back one.
        assertEquals(first, popupAfter(15));
    }
}
