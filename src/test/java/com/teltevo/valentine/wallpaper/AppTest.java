package com.teltevo.valentine.wallpaper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.bumptech.glide.Glide;
import com.teltevo.valentine.wallpaper.billing.SimpleBillingManager;
import com.teltevo.valentine.wallpaper.observable.DataChangeObservable;
import com.teltevo.valentine.wallpaper.ui.activity.SplashActivity;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;

/** Shared steps: the start as the launcher runs it, waiting on the main looper, and a clean slate. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @After
    public void resetSingletons() {
        Glide.tearDown();
        BillingClient.setTestProducts();
        SimpleBillingManager.getInstance().getSkuResultMap().clear();
        DataChangeObservable.getInstance().deleteObservers();
    }

    /** Drives the main looper until the condition holds, failing after 10 s. */
    public static void idleUntil(BooleanSupplier done) {
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < deadline);
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Clicks, then lets ButterKnife's debouncer re-enable clicks. */
    public static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(getMainLooper()).idle();
    }

    /** Launches SplashActivity and returns the intent it opens once the shuffle is done. */
    public static Intent start() {
        return opened(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    /** Waits for the activity to open another, and returns that intent. */
    public static Intent opened(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        idleUntil(() -> shadow.peekNextStartedActivity() != null);
        shadow.getNextStartedActivityForResult();
        return shadow.getNextStartedActivity();
    }
}
