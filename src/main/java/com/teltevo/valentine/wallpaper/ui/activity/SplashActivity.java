/*
 * Initialises the database proxy, preferences, billing and ads singletons before any view reads
 * data, then wires the category grid, the favourites grid and two buttons. Photo screens open from
 * three places: a category tap, a favourite tap and the end of DBShuffleTask. Each goes through
 * openPhoto, which passes the Photo as the Parcelable extra "photo" to PhotoDetailActivity. The
 * favourites adapter is built in onResume rather than onCreate, so lvFavourite is kept as a field
 * between the two.
 */
package com.teltevo.valentine.wallpaper.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltevo.valentine.wallpaper.R;
import com.teltevo.valentine.wallpaper.ads.AdsManager;
import com.teltevo.valentine.wallpaper.billing.SimpleBillingManager;
import com.teltevo.valentine.wallpaper.data.DBShuffleTask;
import com.teltevo.valentine.wallpaper.db.DBHelper;
import com.teltevo.valentine.wallpaper.db.DBProxy;
import com.teltevo.valentine.wallpaper.db.Orientation;
import com.teltevo.valentine.wallpaper.model.Photo;
import com.teltevo.valentine.wallpaper.ui.adapter.CategoryAdapter;
import com.teltevo.valentine.wallpaper.ui.adapter.FavouriteListAdapter;
import com.teltevo.valentine.wallpaper.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The launcher: sets up the database, preferences, billing and ads, runs the daily shuffle, then
 * opens the first portrait photo. It stays under the screens it opens, since AdMob shows
 * interstitials on it. Behind them it lists the two categories and the favourites, and opens the
 * more-apps and subscription screens.
 */
public class SplashActivity extends BaseActivity {
    private RecyclerView lvFavourite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Runs first because the category click handler, the shuffle callback and onResume all
        // read photos through DBProxy.
        DBProxy.getInstance().init(this);
        SharedPreferenceUtil.getInstance().init(getApplicationContext());
        // Billing and preferences get the application context, since their singletons outlive this
        // activity; starting billing here starts the subscription query early.
        SimpleBillingManager.getInstance().init(getApplicationContext());
        AdsManager.getInstance().init(this);

        RecyclerView lvCategory = findViewById(R.id.lv_category);
        lvCategory.setLayoutManager(new GridLayoutManager(this, 2));
        lvCategory.setAdapter(new CategoryAdapter(new ArrayList<>(Arrays.asList(DBHelper.TB_PORTRAIT, DBHelper.TB_LANDSCAPE)), new CategoryAdapter.Listener() {
            @Override
            public void OnItemClick(String category) {
                // Any category other than TB_PORTRAIT maps to LANDSCAPE; the adapter is given
                // exactly these two names.
                int orientation = DBHelper.TB_PORTRAIT.equals(category) ? Orientation.PORTRAIT : Orientation.LANDSCAPE;
                // Opens the first photo of that orientation; get(0) throws if the orientation has
                // no photos.
                openPhoto(DBProxy.getInstance().getPhotos(orientation).get(0));
            }
        }));
        lvFavourite = findViewById(R.id.lv_favourite);
        lvFavourite.setLayoutManager(new GridLayoutManager(this, 2));
        findViewById(R.id.btn_more_apps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SplashActivity.this, MoreAppsActivity.class));
            }
        });
        findViewById(R.id.btn_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SplashActivity.this, SubscriptionActivity.class));
            }
        });

        // The shuffle starts after the views are wired; when it reports done, the first portrait
        // photo opens over this screen without a tap.
        new DBShuffleTask(this, new DBShuffleTask.Listener() {
            @Override
            public void OnShuffleDataDone() {
                openPhoto(DBProxy.getInstance().getPhotos(Orientation.PORTRAIT).get(0));
            }
        }).execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded here, so that a photo liked on the detail screen shows on return.
        lvFavourite.setAdapter(new FavouriteListAdapter(DBProxy.getInstance().getFavouriteList(), new FavouriteListAdapter.Listener() {
            @Override
            public void OnItemClick(Photo photo) {
                openPhoto(photo);
            }
        }));
    }

    private void openPhoto(Photo photo) {
        Intent intent = new Intent(this, PhotoDetailActivity.class);
        intent.putExtra("photo", photo);
        startActivity(intent);
    }
}
