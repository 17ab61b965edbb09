/*
 * Checks the subscription screen against the test billing client. Prices appear for the products
 * the client is given. Buying shows the unknown-error toast when no product or purchase is set,
 * and a set purchase stores vip in the "settings" preferences, shows the success toast and closes
 * the screen. open runs the start and keeps the controller, so close can destroy the activity
 * after each test.
 */
package com.teltevo.valentine.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.teltevo.valentine.wallpaper.ui.activity.SubscriptionActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class SubscriptionTest extends AppTest {
    private ActivityController<SubscriptionActivity> controller;

    /** Runs the start, then opens the subscription screen. */
    private SubscriptionActivity open() {
        start();
        // The controller is kept in the field so close can reach it.
        controller = Robolectric.buildActivity(SubscriptionActivity.class).setup();
        return controller.get();
    }

    @After
    public void close() {
        // Every test calls open, so controller is set by the time this runs.
        controller.destroy();
    }

    private static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    private static String text(SubscriptionActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void giveProducts() {
        // Four products, one per button, each with a different price, so a price shown under the
        // wrong label would fail.
        BillingClient.setTestProducts(new ProductDetails("vip_12", "$19.99"), new ProductDetails("vip_6", "$11.99"),
                new ProductDetails("vip_3", "$6.99"), new ProductDetails("vip_1", "$2.99"));
    }

    @Test
    public void pricesShowForTheProductsTheStoreKnows() {
        giveProducts();
        SubscriptionActivity activity = open();
        assertEquals("$19.99", text(activity, R.id.tv_vip_12_price));
        assertEquals("$11.99", text(activity, R.id.tv_vip_6_price));
        assertEquals("$6.99", text(activity, R.id.tv_vip_3_price));
        assertEquals("$2.99", text(activity, R.id.tv_vip_1_price));
    }

    @Test
    public void withoutProductsPricesStayEmptyAndBuyingFails() {
        SubscriptionActivity activity = open();
        // With no products, the price labels stay empty.
        assertEquals("", text(activity, R.id.tv_vip_12_price));
        // Buying when no product is known fails with a toast and stores nothing.
        click(activity.findViewById(R.id.btn_vip_6));
        assertEquals(activity.getString(R.string.unknown_error), ShadowToast.getTextOfLatestToast());
        assertFalse(settings().contains("vip"));
    }

    @Test
    public void aCancelledFlowFailsAndAPurchaseStoresVip() throws Exception {
        giveProducts();
        SubscriptionActivity activity = open();
        // With products but no purchase set, the flow fails the same way.
        click(activity.findViewById(R.id.btn_vip_3));
        assertEquals(activity.getString(R.string.unknown_error), ShadowToast.getTextOfLatestToast());
        assertFalse(settings().contains("vip"));

        // The purchase set on the test client is what the next buy flow returns.
        BillingClient.setTestPurchase(new Purchase("{\"productId\":\"vip_12\",\"purchaseState\":0}", "signature"));
        click(activity.findViewById(R.id.btn_vip_12));
        // A successful purchase stores vip as true, shows the success toast and finishes the
        // activity.
        assertTrue(settings().getBoolean("vip", false));
        assertEquals(activity.getString(R.string.toast_subs_success), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFinishes() {
        SubscriptionActivity activity = open();
        click(activity.findViewById(R.id.btn_back));
        assertTrue(activity.isFinishing());
    }
}
