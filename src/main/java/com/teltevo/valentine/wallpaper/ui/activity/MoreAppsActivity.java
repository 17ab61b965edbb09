/*
 * Shows a full-screen list of other apps read from shared preferences, with a banner ad and a
 * popup ad. The back button or the home action closes the screen. onCreate sets the layout before
 * binding views, because the binder finds views in the inflated layout. After that it sets up the
 * recycler and fills its adapter.
 */
package com.teltevo.valentine.wallpaper.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.teltevo.valentine.wallpaper.R;
import com.teltevo.valentine.wallpaper.ads.AdsManager;
import com.teltevo.valentine.wallpaper.ads.PopupAdsListener;
import com.teltevo.valentine.wallpaper.ui.adapter.MoreAppsAdapter;
import com.teltevo.valentine.wallpaper.util.LogUtil;
import com.teltevo.valentine.wallpaper.util.SharedPreferenceUtil;

import java.util.ArrayList;

public class MoreAppsActivity extends BaseActivity {
    private final String TAG = this.getClass().getSimpleName();

    private Context mContext;

    private MoreAppsAdapter mMoreAppAdapter;
    
    RecyclerView lvMoreApp;

    RelativeLayout progressBar;

    public void onBtnExitClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_more_apps);
        // Binding must come after setContentView; until this call assigns them, lvMoreApp and
        // progressBar are null.
        ButterKnife.bind(this);
        AdsManager.getInstance().showBanner(findViewById(R.id.banner));
        // Both popup callbacks are empty, so neither closing the ad nor a failed load changes
        // anything on this screen.
        AdsManager.getInstance().showPopup(new PopupAdsListener() {
            @Override
            public void OnClose() {

            }

            @Override
            public void OnLoadFailed() {

            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        lvMoreApp.setLayoutManager(layoutManager);

        // The list is raw-typed and goes straight to the adapter; its size is logged first.
        ArrayList apps = SharedPreferenceUtil.getInstance().getMoreApps();
        LogUtil.i(TAG, "apps_size: " + apps.size());
        mMoreAppAdapter = new MoreAppsAdapter(mContext,apps);
        lvMoreApp.setAdapter(mMoreAppAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // For the home item, finish is called but the event still reaches the superclass, and the
        // superclass result is what gets returned.
        return super.onOptionsItemSelected(item);
    }
}
