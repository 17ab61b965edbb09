package com.teltevo.valentine.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.teltevo.valentine.wallpaper.ads.admob.AdmobAdsManager;
import com.teltevo.valentine.wallpaper.billing.SimpleBillingManager;
import com.teltevo.valentine.wallpaper.db.DBProxy;
import com.teltevo.valentine.wallpaper.model.Photo;
import com.teltevo.valentine.wallpaper.ui.activity.PhotoDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StartTest extends AppTest {
    @Test
    public void startCopiesDataShufflesInitialisesAndOpensFirstPortraitPhoto() {
        Context app = RuntimeEnvironment.getApplication();
        AdmobAdsManager.getInstance().isPopupReloaded = false;
        BillingClient.setTestProducts(new ProductDetails("vip_1", "$0.99"));
        Intent opened = start();

        assertTrue(app.getDatabasePath("data.db").exists());
        assertEquals(PhotoDetailActivity.class.getName(), opened.getComponent().getClassName());
        Photo photo = opened.getParcelableExtra("photo");
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), photo.getCreated());
        assertTrue(photo.getPath().matches("file:///android_asset/photos/portrait_\\d\\.png"));
        // AdMob's first interstitial load failed and was retried once; billing asked the store.
        assertTrue(AdmobAdsManager.getInstance().isPopupReloaded);
        assertEquals("vip_1", SimpleBillingManager.getInstance().getSkuResultMap().get("vip_1").getProductId());
    }

    @Test
    public void secondStartKeepsTheDatabaseAndItsFavourites() {
        Photo photo = start().getParcelableExtra("photo");
        DBProxy.getInstance().insertFavourite(photo);
        start();
        assertEquals(photo.getPath(), DBProxy.getInstance().getFavouriteList().get(0).getPath());
        assertTrue(DBProxy.getInstance().isFavourite(photo));
    }
}
