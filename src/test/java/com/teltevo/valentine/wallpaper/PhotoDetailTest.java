/*
 * Tests the photo detail screen end to end. open runs the start, can favourite the photo, and then
 * builds PhotoDetailActivity from the intent the start returned. The tests cover image loading,
 * the like button, and setting the wallpaper through a crop request whose result is fed back by
 * hand. They also cover saving with and without the storage permission, sharing through a content
 * URI, and the back button. activity and shadow are set only by open, so each test calls it before
 * any helper that reads them.
 */
package com.teltevo.valentine.wallpaper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.teltevo.valentine.wallpaper.db.DBProxy;
import com.teltevo.valentine.wallpaper.model.Photo;
import com.teltevo.valentine.wallpaper.ui.activity.PhotoDetailActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.model.AspectRatio;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

public class PhotoDetailTest extends AppTest {
    private PhotoDetailActivity activity;
    private ShadowActivity shadow;

    /** Runs the start, then opens the screen it asked for, as the system would. */
    private Photo open(boolean favourite) {
        Intent intent = start();
        Photo photo = intent.getParcelableExtra("photo");
        if (favourite) {
            // The photo is favourited before the activity is built, so the screen reads the stored
            // state when it first shows.
            DBProxy.getInstance().insertFavourite(photo);
        }
        activity = Robolectric.buildActivity(PhotoDetailActivity.class, intent).setup().get();
        shadow = shadowOf(activity);
        return photo;
    }

    private int heart() {
        ImageView like = activity.findViewById(R.id.btn_tool_like);
        // The resource id the heart drawable was created from tells the liked and unliked icons
        // apart.
        return shadowOf(like.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void photoOpensWithItsImageAndStoredHeart() {
        open(true);
        SubsamplingScaleImageView image = activity.findViewById(R.id.imageView);
        View spinner = activity.findViewById(R.id.load_init);
        // The spinner is hidden once loading ends, and only then is the image checked.
        idleUntil(() -> spinner.getVisibility() == View.GONE);
        assertTrue(image.hasImage());
        assertEquals(R.drawable.ic_like, heart());
    }

    @Test
    public void likeAndUnlikeSwitchTheHeartAndTheFavourite() {
        Photo photo = open(false);
        assertEquals(R.drawable.ic_not_like, heart());
        click(activity.findViewById(R.id.btn_tool_like));
        assertEquals(R.drawable.ic_like, heart());
        assertTrue(DBProxy.getInstance().isFavourite(photo));
        click(activity.findViewById(R.id.btn_tool_like));
        assertEquals(R.drawable.ic_not_like, heart());
        assertFalse(DBProxy.getInstance().isFavourite(photo));
    }

    /** Picks a wallpaper type and returns the crop request that follows the download and copy. */
    private ShadowActivity.IntentForResult pickTypeAndCrop(int item) {
        click(activity.findViewById(R.id.btn_tool_wall));
        // The type dialog is found by its fragment tag and a row is clicked as a user would. Item
        // 1 leads to the lock screen only and item 2 to both screens, as the two wallpaper tests
        // show.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("wallpaper_type_dialog");
        ListView types = ((AlertDialog) dialog.getDialog()).getListView();
        types.performItemClick(types.getChildAt(item), item, item);
        // The crop request is started only after the download and copy have finished, so the test
        // idles until it appears.
        idleUntil(() -> shadow.peekNextStartedActivityForResult() != null);
        return shadow.getNextStartedActivityForResult();
    }

    @Test
    public void setWallpaperCropsTheCopyThenSetsThePickedScreens() throws Exception {
        open(false);
        ShadowActivity.IntentForResult crop = pickTypeAndCrop(1);
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        Uri input = crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        // The crop input is a non-empty file on disk.
        assertTrue(new File(input.getPath()).length() > 0);
        for (AspectRatio ratio : crop.intent.<AspectRatio>getParcelableArrayListExtra(UCrop.Options.EXTRA_ASPECT_RATIO_OPTIONS)) {
            String title = ratio.getAspectRatioTitle();
            String xy = (int) ratio.getAspectRatioX() + ":" + (int) ratio.getAspectRatioY();
            // Each aspect ratio's title is either its x:y in whole numbers, so a 9 by 16 ratio
            // must read 9:16, or the device-resolution label.
            assertTrue(title, title.equals(xy) || title.equals(activity.getString(R.string.ucrop_device_resolution)));
        }

        // UCropActivity does not run here: its result names the copy as the cropped file.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, input));
        // After RESULT_OK names the copy as output, item 1 sets the lock screen and leaves the
        // system wallpaper unset.
        WallpaperManager wallpapers = WallpaperManager.getInstance(activity);
        idleUntil(() -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK) != null);
        assertNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // The screen is done only once the "progress" fragment has been removed.
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("progress") == null);
    }

    @Test
    public void bothScreensAndCropErrorsAreHandled() throws Exception {
        open(false);
        ShadowActivity.IntentForResult crop = pickTypeAndCrop(2);
        // An error result shows the Throwable's message in a toast.
        shadow.receiveResult(crop.intent, UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, new Throwable("bad crop")));
        assertEquals("bad crop", ShadowToast.getTextOfLatestToast());

        Uri input = crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        // A later OK result for the same request still sets the wallpaper, and with item 2 the
        // system screen gets a bitmap as well.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, input));
        WallpaperManager wallpapers = WallpaperManager.getInstance(activity);
        idleUntil(() -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK) != null);
        assertNotNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void saveWritesAFourteenDigitJpegWhenPermitted() {
        open(false);
        // The permission is granted first, so the click saves without asking.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(activity.findViewById(R.id.btn_tool_download));
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast ends with the folder path relative to external storage.
        assertEquals(activity.getString(R.string.save_successful) + " /Pictures/Valentine-Wallpaper", ShadowToast.getTextOfLatestToast());
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Valentine-Wallpaper");
        String[] saved = folder.list();
        assertEquals(1, saved.length);
        // Exactly one file is saved, named with fourteen digits followed by .jpg.
        assertTrue(saved[0], saved[0].matches("\\d{14}\\.jpg"));
    }

    @Test
    public void saveAsksForThePermissionAndSendsAPermanentDenialToSettings() {
        open(false);
        click(activity.findViewById(R.id.btn_tool_download));
        // Without the permission, the click requests WRITE_EXTERNAL_STORAGE instead of saving.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadow.getLastRequestedPermission().requestedPermissions[0]);

        // A denial for request code 1 is delivered by hand, which starts the easypermissions
        // settings holder for a result.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        Intent settings = shadow.getNextStartedActivityForResult().intent;
        assertEquals(AppSettingsDialogHolderActivity.class.getName(), settings.getComponent().getClassName());
    }

    @Test
    public void shareSendsTheCopyThroughTheFileProvider() {
        open(false);
        click(activity.findViewById(R.id.btn_tool_share));
        idleUntil(() -> {
            // Each check first advances the main looper by 100 ms, so delayed posts get to run
            // before the chooser is looked for.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadow.peekNextStartedActivity() != null;
        });
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The stream is a content URI for the temporary copy, served by the file provider, rather
        // than a file path.
        assertEquals("content://com.teltevo.valentine.wallpaper/temp/photo_temp.jpg",
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void backFinishes() {
        open(false);
        click(activity.findViewById(R.id.btn_tool_back));
        assertTrue(activity.isFinishing());
    }
}
