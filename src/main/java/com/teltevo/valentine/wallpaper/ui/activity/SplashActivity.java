package com.teltevo.valentine.wallpaper.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.teltevo.valentine.wallpaper.ads.AdsManager;
import com.teltevo.valentine.wallpaper.billing.SimpleBillingManager;
import com.teltevo.valentine.wallpaper.data.DBShuffleTask;
import com.teltevo.valentine.wallpaper.db.DBProxy;
import com.teltevo.valentine.wallpaper.db.Orientation;
import com.teltevo.valentine.wallpaper.util.SharedPreferenceUtil;

/**
 * The launcher: sets up the database, preferences, billing and ads, runs the daily shuffle, then
 * opens the first portrait photo. It stays under the screens it opens, since AdMob shows
 * interstitials on it.
 */
public class SplashActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DBProxy.getInstance().init(this);
        SharedPreferenceUtil.getInstance().init(getApplicationContext());
        SimpleBillingManager.getInstance().init(getApplicationContext());
        AdsManager.getInstance().init(this);
        new DBShuffleTask(this, new DBShuffleTask.Listener() {
            @Override
            public void OnShuffleDataDone() {
                Intent intent = new Intent(SplashActivity.this, PhotoDetailActivity.class);
                intent.putExtra("photo", DBProxy.getInstance().getPhotos(Orientation.PORTRAIT).get(0));
                startActivity(intent);
            }
        }).execute();
    }
}
