/*
 * Shows four subscription plans, keyed "vip_12", "vip_6", "vip_3" and "vip_1", and starts a
 * purchase through the shared SimpleBillingManager. onCreate binds the views, shows a popup ad,
 * registers this activity for billing callbacks and fills the price labels from the manager's
 * product map. onDestroy unregisters the activity. A successful purchase stores a "vip" flag in
 * shared preferences and closes the screen; a failed one shows a toast.
 */
package com.teltevo.valentine.wallpaper.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.teltevo.valentine.wallpaper.R;
import com.teltevo.valentine.wallpaper.ads.AdsManager;
import com.teltevo.valentine.wallpaper.ads.PopupAdsListener;
import com.teltevo.valentine.wallpaper.billing.SimpleBillingCallback;
import com.teltevo.valentine.wallpaper.billing.SimpleBillingManager;
import com.teltevo.valentine.wallpaper.util.LogUtil;
import com.teltevo.valentine.wallpaper.util.SharedPreferenceUtil;

import java.util.HashMap;
import java.util.Map;


public class SubscriptionActivity extends BaseActivity implements SimpleBillingCallback {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * ButterKnife.bind assigns these in onCreate and its Unbinder clears them, so they are null
     * before binding.
     */
    CardView btnVip12, btnVip6, btnVip3, btnVip1;
    TextView tvVip12Price, tvVip6Price, tvVip3Price, tvVip1Price;

    public void btnBackClick() {
        finish();
    }

    /**
     * Looks up the product stored under "vip_12" in the map that onCreate loaded, so this only
     * works after onCreate has run.
     */
    public void buyVip12() {
        SimpleBillingManager.getInstance().purchaseProduct(this, mPreDefineSkus.get("vip_12"));
    }

    public void buyVip6() {
        SimpleBillingManager.getInstance().purchaseProduct(this, mPreDefineSkus.get("vip_6"));
    }

    public void buyVip3() {
        SimpleBillingManager.getInstance().purchaseProduct(this, mPreDefineSkus.get("vip_3"));
    }

    public void buyVip1() {
        SimpleBillingManager.getInstance().purchaseProduct(this, mPreDefineSkus.get("vip_1"));
    }

    private Context mContext;
    /**
     * onCreate replaces this with the map the billing manager returns; all four buy methods look
     * up their products in it.
     */
    private Map<String, ProductDetails> mPreDefineSkus = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_subscription);

        // Has to follow setContentView, because the Finder searches the layout that was just
        // inflated.
        ButterKnife.bind(this);

        AdsManager.getInstance().showPopup(new PopupAdsListener() {
            @Override
            public void OnClose() {

            }

            @Override
            public void OnLoadFailed() {

            }
        });
        mContext = this;

        // Registering before any purchase can start lets success and failure reach this activity;
        // onDestroy removes the registration.
        SimpleBillingManager.getInstance().addCallback(this);

        mPreDefineSkus = SimpleBillingManager.getInstance().getSkuResultMap();
        // Each label shows the formatted price of the first pricing phase of the first
        // subscription offer. A missing key or an empty offer or phase list throws, and the
        // remaining labels are skipped. For example, if "vip_6" is missing, the 6, 3 and 1 labels
        // keep their layout text.
        try {
            tvVip12Price.setText(SimpleBillingManager.getInstance().getSkuResultMap().get("vip_12").getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());
            tvVip6Price.setText(SimpleBillingManager.getInstance().getSkuResultMap().get("vip_6").getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());
            tvVip3Price.setText(SimpleBillingManager.getInstance().getSkuResultMap().get("vip_3").getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());
            tvVip1Price.setText(SimpleBillingManager.getInstance().getSkuResultMap().get("vip_1").getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Removed before super.onDestroy so the manager no longer calls back into a finished
        // activity.
        SimpleBillingManager.getInstance().removeCallback(this);
        super.onDestroy();
    }

    /**
     * Simple Billing Callback Interface Functions.
     */
    @Override
    public void OnQuerySkuDetail(ProductDetails detail) {

    }

    @Override
    public void OnPurchaseSuccess(Purchase purchase) {
        // The "vip" flag is written before the screen closes.
        SharedPreferenceUtil.getInstance().putBoolean("vip", true);
        Toast.makeText(this, getString(R.string.toast_subs_success), Toast.LENGTH_SHORT).show();
        this.finish();
    }

    @Override
    public void OnPurchaseFail() {
        // The screen stays open on failure, so the user can try another plan.
        Toast.makeText(this, getString(R.string.unknown_error), Toast.LENGTH_SHORT).show();
    }
}
