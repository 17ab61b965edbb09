/*
 * Checks the app's list screens and adapters under Robolectric. It covers the more-apps screen,
 * which reads the "more_apps" settings string, the category adapter's capitalising, filtering and
 * click callback, and the favourite rows' thumbnails and heart toggles. Each row's image request
 * is read back through glideModel, which StartTest also uses. Adapters tested on their own are
 * placed in a throwaway activity by list, so their rows are laid out before view holders are
 * looked up. Every test except the category one calls start first.
 */
package com.teltevo.valentine.wallpaper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltevo.valentine.wallpaper.db.DBProxy;
import com.teltevo.valentine.wallpaper.db.Orientation;
import com.teltevo.valentine.wallpaper.model.Photo;
import com.teltevo.valentine.wallpaper.ui.activity.MoreAppsActivity;
import com.teltevo.valentine.wallpaper.ui.adapter.CategoryAdapter;
import com.teltevo.valentine.wallpaper.ui.adapter.FavouriteListAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListsTest extends AppTest {
    /** What Glide was asked to load into the view. */
    static String glideModel(ImageView view) throws ReflectiveOperationException {
        // Glide keeps its request on the view under this tag; if no request is attached, request
        // is null and the next line fails.
        Object request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        // toString lets a String or a Uri model be compared as text.
        return model.get(request).toString();
    }

    /** A list shown in a window, in the app's theme. */
    private static RecyclerView list(RecyclerView.Adapter<?> adapter) {
        // A plain Activity, set up to the resumed state, gives the RecyclerView a window to
        // measure and lay out in.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The theme is set before the list and its rows are inflated, so row layouts that use
        // theme attributes can resolve them.
        host.setTheme(R.style.AppTheme);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list);
        // Idling the main looper runs the pending layout pass; without it,
        // findViewHolderForAdapterPosition would find no laid-out rows.
        shadowOf(getMainLooper()).idle();
        return list;
    }

    @Test
    public void moreAppsListsTheStoredAppsAndOpensTheTappedOne() throws Exception {
        start();
        // Two stored apps, the second with an empty icon string. commit writes synchronously, so
        // the activity built next reads both.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("more_apps", "[{\"name\":\"Roses\",\"icon\":\"file:///android_asset/thumbs/portrait_1.png\",\"url\":\"https://example.com/roses\"},"
                        + "{\"name\":\"Hearts\",\"icon\":\"\",\"url\":\"https://example.com/hearts\"}]").commit();
        MoreAppsActivity activity = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.lv_more_app);
        // Both rows are laid out, including the one whose icon is empty.
        assertEquals(2, list.getChildCount());
        assertEquals("file:///android_asset/thumbs/portrait_1.png", glideModel(list.getChildAt(0).findViewById(R.id.image)));
        RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(1);
        assertEquals("Hearts", ((TextView) second.itemView.findViewById(R.id.tv_name)).getText().toString());
        // Tapping a row starts an ACTION_VIEW intent for that row's url; the shadow records the
        // intent instead of launching it.
        click(second.itemView);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/hearts", view.getDataString());
    }

    @Test
    public void moreAppsWithNoneStoredShowsTheShippedOnesWithBadJsonNoneAndBackFinishes() throws Exception {
        start();
        MoreAppsActivity activity = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.lv_more_app);
        // With nothing stored under "more_apps", the screen falls back to two entries whose icons
        // come from the app's assets.
        assertEquals(2, list.getAdapter().getItemCount());
        ImageView icon = list.getChildAt(0).findViewById(R.id.image);
        assertEquals("file:///android_asset/more_apps/app_1.png", glideModel(icon));
        // Waiting for the drawable shows that the asset path actually loads, not just that Glide
        // was asked for it.
        idleUntil(() -> icon.getDrawable() != null);
        click(activity.findViewById(R.id.btn_tool_back));
        assertTrue(activity.isFinishing());

        // Unparseable JSON in the store gives an empty list, and the shipped fallback is not used
        // either.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("more_apps", "{not json").commit();
        activity = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
        // No idle is needed here, because the count comes from the adapter, not from laid-out
        // children.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.lv_more_app)).getAdapter().getItemCount());
    }

    @Test
    public void categoriesAreCapitalisedFilteredAndReported() throws Exception {
        List<String> clicked = new ArrayList<>();
        // The names mix cases and include a two-word one; clicked records whatever strings the
        // callback receives.
        CategoryAdapter adapter = new CategoryAdapter(new ArrayList<>(Arrays.asList("roses", "HEARTS", "love letters")), clicked::add);
        RecyclerView list = list(adapter);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        // Only the first letter is upper case and the rest is lowered, so HEARTS is shown as
        // Hearts.
        assertEquals("Roses", ((TextView) first.itemView.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Hearts", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_name)).getText().toString());
        // The image path is built from the raw lower-case name, not from the shown label.
        assertEquals("file:///android_asset/category/roses.png", glideModel(first.itemView.findViewById(R.id.image)));
        click(first.itemView);
        // The callback receives the stored name, roses, not the capitalised label.
        assertEquals(Arrays.asList("roses"), clicked);

        // On a device performFiltering runs on a worker thread; the count changes only once the
        // result is published on the main thread.
        Method perform = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
        perform.setAccessible(true);
        // performFiltering is called directly through reflection; on its own it must leave the
        // adapter's data unchanged.
        perform.invoke(adapter.getFilter(), "O");
        assertEquals(3, adapter.getItemCount());
        adapter.getFilter().filter("O");
        // Matching ignores case: O matches roses and love letters but not HEARTS, which leaves 2.
        idleUntil(() -> adapter.getItemCount() == 2);
        adapter.getFilter().filter("LETTER");
        // LETTER, in upper case, matches only love letters.
        idleUntil(() -> adapter.getItemCount() == 1);
        adapter.getFilter().filter("");
        // An empty query restores all three names.
        idleUntil(() -> adapter.getItemCount() == 3);
    }

    @Test
    public void favouriteRowsShowThumbsHeartsAndReportTaps() throws Exception {
        start();
        // Only the first landscape photo is favourited, so the rows show both heart states.
        ArrayList<Photo> photos = DBProxy.getInstance().getPhotos(Orientation.LANDSCAPE);
        DBProxy.getInstance().insertFavourite(photos.get(0));
        List<Photo> clicked = new ArrayList<>();
        RecyclerView list = list(new FavouriteListAdapter(photos, clicked::add));
        // All four shipped landscape photos become rows.
        assertEquals(4, list.getAdapter().getItemCount());
        ImageView thumb = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image);
        assertEquals(photos.get(1).getThumb(), glideModel(thumb));
        idleUntil(() -> thumb.getDrawable() != null);

        ImageView heart = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_favourite);
        ImageView otherHeart = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_favourite);
        // Row 0 shows the filled heart because its photo is stored as a favourite; row 1 shows the
        // empty one.
        assertEquals(R.drawable.ic_like, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_not_like, shadowOf(otherHeart.getDrawable()).getCreatedFromResId());
        // Each tap on the heart flips both the icon and the stored favourite, and a second tap
        // restores both.
        click(heart);
        assertEquals(R.drawable.ic_not_like, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertFalse(DBProxy.getInstance().isFavourite(photos.get(0)));
        click(heart);
        assertTrue(DBProxy.getInstance().isFavourite(photos.get(0)));

        // Only a tap on the image reports the row's photo; the heart taps above added nothing to
        // clicked.
        click(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.image));
        assertEquals(Arrays.asList(photos.get(2)), clicked);
    }
}
