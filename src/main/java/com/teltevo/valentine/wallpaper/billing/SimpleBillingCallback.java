package com.teltevo.valentine.wallpaper.billing;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

/**
 * What SimpleBillingManager reports: each product the store describes, and how a purchase ended.
 */
public interface SimpleBillingCallback {
    void OnQuerySkuDetail(ProductDetails detail);

    void OnPurchaseSuccess(Purchase purchase);

    void OnPurchaseFail();
}
