/*
 * Connects one BillingClient in init and, only when setup reports OK, asks the store for all four
 * subscription ids in one request. Each ProductDetails that comes back is cached by product id and
 * passed to every registered callback. purchaseProduct opens the store's purchase flow, and the
 * store's answer arrives in onPurchasesUpdated, the listener given to the builder, which reports
 * success or failure to the callbacks. init must run before purchaseProduct, as mBillingClient
 * stays null until then. A callback added after the query finished gets no OnQuerySkuDetail and
 * has to read getSkuResultMap instead.
 */
package com.teltevo.valentine.wallpaper.billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.teltevo.valentine.wallpaper.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton over one BillingClient: fetches the vip subscriptions once connected and launches
 * their purchase flows, reporting to every added callback.
 */
public class SimpleBillingManager {
    private final String TAG = getClass().getSimpleName();
    private static final String[] SUBSCRIPTIONS = {"vip_12", "vip_6", "vip_3", "vip_1"};
    private static SimpleBillingManager instance;
    private BillingClient mBillingClient;
    /**
     * Filled by the query callback and keyed by product id; a repeated id replaces its earlier
     * entry.
     */
    private final Map<String, ProductDetails> mSkuResultMap = new HashMap<>();
    /**
     * A callback added twice hears each event twice; removeCallback drops one occurrence.
     */
    private final List<SimpleBillingCallback> mCallbacks = new ArrayList<>();

    public static synchronized SimpleBillingManager getInstance() {
        if (instance == null) {
            instance = new SimpleBillingManager();
        }
        return instance;
    }

    private SimpleBillingManager() {
    }

    public void init(Context context) {
        mBillingClient = BillingClient.newBuilder(context)
                .setListener(this::onPurchasesUpdated)
                .enablePendingPurchases()
                .build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Any other setup code leaves the map empty, and no callback learns of
                    // products.
                    querySubscriptions();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                LogUtil.i(TAG, "billing disconnected");
            }
        });
    }

    private void querySubscriptions() {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String id : SUBSCRIPTIONS) {
            products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(id)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build());
        }
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(products).build();
        mBillingClient.queryProductDetailsAsync(params, (billingResult, detailsList) -> {
            for (ProductDetails details : detailsList) {
                mSkuResultMap.put(details.getProductId(), details);
                // Iterating a copy lets a callback add or remove callbacks while it is being
                // notified.
                for (SimpleBillingCallback callback : new ArrayList<>(mCallbacks)) {
                    callback.OnQuerySkuDetail(details);
                }
            }
        });
    }

    /**
     * Returns the map itself, not a copy, so callers see entries added later.
     */
    public Map<String, ProductDetails> getSkuResultMap() {
        return mSkuResultMap;
    }

    public void addCallback(SimpleBillingCallback callback) {
        mCallbacks.add(callback);
    }

    public void removeCallback(SimpleBillingCallback callback) {
        mCallbacks.remove(callback);
    }

    /**
     * Without details (the store never described the product) the purchase fails at once.
     */
    public void purchaseProduct(Activity activity, ProductDetails details) {
        if (details == null) {
            // This null pair takes the failure branch in onPurchasesUpdated, so each callback gets
            // OnPurchaseFail.
            onPurchasesUpdated(null, null);
            return;
        }
        // Uses the product's first subscription offer; get(0) assumes the store lists at least
        // one.
        BillingFlowParams.ProductDetailsParams productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(details)
                .setOfferToken(details.getSubscriptionOfferDetails().get(0).getOfferToken())
                .build();
        mBillingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(productParams))
                .build());
    }

    private void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        for (SimpleBillingCallback callback : new ArrayList<>(mCallbacks)) {
            // A non-null OK result with a purchase list reports purchases; anything else reports
            // one failure per callback, such as a cancel, an error or the null call from
            // purchaseProduct. Example: OK with one PURCHASED and one PENDING purchase gives one
            // OnPurchaseSuccess and nothing for the pending one.
            if (billingResult != null && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                    && purchases != null) {
                for (Purchase purchase : purchases) {
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        callback.OnPurchaseSuccess(purchase);
                    }
                }
            } else {
                callback.OnPurchaseFail();
            }
        }
    }
}
