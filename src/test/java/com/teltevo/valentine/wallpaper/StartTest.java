/*
 * Checks the app start and its start screen. The first start creates data.db, opens
 * PhotoDetailActivity on a portrait photo dated today, reloads the AdMob popup and fetches billing
 * products. A second start keeps the database and its favourites. The last test builds
 * SplashActivity directly and follows each list and button to the screen it starts, reading the
 * result back through opened and openedPhoto.
 */
package com.teltevo.valentine.wallpaper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.teltevo.valentine.wallpaper.ads.admob.AdmobAdsManager;
import com.teltevo.valentine.wallpaper.billing.SimpleBillingManager;
import com.teltevo.valentine.wallpaper.db.DBProxy;
import com.teltevo.valentine.wallpaper.db.Orientation;
import com.teltevo.valentine.wallpaper.model.Photo;
import com.teltevo.valentine.wallpaper.ui.activity.MoreAppsActivity;
import com.teltevo.valentine.wallpaper.ui.activity.PhotoDetailActivity;
import com.teltevo.valentine.wallpaper.ui.activity.SplashActivity;
import com.teltevo.valentine.wallpaper.ui.activity.SubscriptionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StartTest extends AppTest {
    @Test
    public void startCopiesDataShufflesInitialisesAndOpensFirstPortraitPhoto() {
        Context app = RuntimeEnvironment.getApplication();
        // The flag is cleared first, so the later true can only come from this start.
        AdmobAdsManager.getInstance().isPopupReloaded = false;
        // The test billing client is given one product to return to the store query.
        BillingClient.setTestProducts(new ProductDetails("vip_1", "$0.99"));
        Intent opened = start();

        // The database file exists on disk after the start.
        assertTrue(app.getDatabasePath("data.db").exists());
        assertEquals(PhotoDetailActivity.class.getName(), opened.getComponent().getClassName());
        Photo photo = opened.getParcelableExtra("photo");
        // The opened photo carries today's date, so it is one of the shuffled rows.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), photo.getCreated());
        assertTrue(photo.getPath().matches("file:///android_asset/photos/portrait_\\d\\.png"));
        // AdMob's first interstitial load failed and was retried once; billing asked the store.
        assertTrue(AdmobAdsManager.getInstance().isPopupReloaded);
        assertEquals("vip_1", SimpleBillingManager.getInstance().getSkuResultMap().get("vip_1").getProductId());
    }

    @Test
    public void secondStartKeepsTheDatabaseAndItsFavourites() {
        // The favourite is added between the two starts.
        Photo photo = start().getParcelableExtra("photo");
        DBProxy.getInstance().insertFavourite(photo);
        // If the second start replaced the database, the favourite checked below would be gone.
        start();
        assertEquals(photo.getPath(), DBProxy.getInstance().getFavouriteList().get(0).getPath());
        assertTrue(DBProxy.getInstance().isFavourite(photo));
    }

    @Test
    public void backOnTheStartItsCategoriesFavouritesAndButtonsOpenTheirScreens() throws Exception {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // The start screen opens a photo straight away; that photo becomes the one to favourite.
        Photo liked = opened(splash).getParcelableExtra("photo");
        RecyclerView favourites = splash.findViewById(R.id.lv_favourite);
        // Nothing is favourited when the screen first shows.
        assertEquals(0, favourites.getAdapter().getItemCount());
        DBProxy.getInstance().insertFavourite(liked);
        // Pausing and resuming refreshes the favourites, so the inserted photo appears without
        // rebuilding the activity.
        controller.pause().resume();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, favourites.getAdapter().getItemCount());
        // Tapping a favourite's image opens that same photo.
        click(favourites.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image));
        assertEquals(liked.getPath(), openedPhoto(splash).getPath());

        RecyclerView categories = splash.findViewById(R.id.lv_category);
        View portrait = categories.findViewHolderForAdapterPosition(0).itemView;
        View landscape = categories.findViewHolderForAdapterPosition(1).itemView;
        // The two categories come in order, Portrait then Landscape, and each has an asset image
        // named after it.
        assertEquals("Portrait", ((TextView) portrait.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Landscape", ((TextView) landscape.findViewById(R.id.tv_name)).getText().toString());
        ImageView image = landscape.findViewById(R.id.image);
        assertEquals("file:///android_asset/category/landscape.png", ListsTest.glideModel(image));
        idleUntil(() -> image.getDrawable() != null);
        click(portrait);
        // Each category opens the first photo of its orientation.
        assertEquals(DBProxy.getInstance().getPhotos(Orientation.PORTRAIT).get(0).getPath(), openedPhoto(splash).getPath());
        click(landscape);
        assertEquals(DBProxy.getInstance().getPhotos(Orientation.LANDSCAPE).get(0).getPath(), openedPhoto(splash).getPath());

        click(splash.findViewById(R.id.btn_more_apps));
        // The more-apps and VIP buttons each start their own screen.
        assertEquals(MoreAppsActivity.class.getName(), opened(splash).getComponent().getClassName());
        click(splash.findViewById(R.id.btn_vip));
        assertEquals(SubscriptionActivity.class.getName(), opened(splash).getComponent().getClassName());
    }

    /**
     * Checks that the intent returned by opened targets PhotoDetailActivity and returns its
     * "photo" extra.
     */
    private static Photo openedPhoto(SplashActivity splash) {
        Intent intent = opened(splash);
        assertEquals(PhotoDetailActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getParcelableExtra("photo");
    }
}
