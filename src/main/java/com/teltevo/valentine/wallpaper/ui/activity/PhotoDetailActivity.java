/*
 * Shows one photo, passed in the launching intent under the key "photo", in a zoomable view, and
 * offers like, save, share and set-as-wallpaper actions on it. Each action fetches the image
 * through Glide and hands it to a background task. One shared progress dialog is shown before the
 * work starts and is hidden from each completion callback and again on pause. Setting a wallpaper
 * runs in stages: download to a file, copy to a temporary file, crop with UCrop, then apply the
 * cropped file in onActivityResult with the type kept in mWallpaperType. Saving first requires the
 * write-storage permission through EasyPermissions.
 */
package com.teltevo.valentine.wallpaper.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import butterknife.ButterKnife;

import com.teltevo.valentine.wallpaper.R;
import com.teltevo.valentine.wallpaper.ads.AdsManager;
import com.teltevo.valentine.wallpaper.ads.PopupAdsListener;
import com.teltevo.valentine.wallpaper.db.DBProxy;
import com.teltevo.valentine.wallpaper.model.Photo;
import com.teltevo.valentine.wallpaper.task.CopyFileAsynctask;
import com.teltevo.valentine.wallpaper.task.SetWallpaperTask;
import com.teltevo.valentine.wallpaper.ui.dialog.ProgressDialog;
import com.teltevo.valentine.wallpaper.ui.dialog.SelectWallpaperTypeDialog;
import com.teltevo.valentine.wallpaper.util.BitmapSaver;
import com.teltevo.valentine.wallpaper.util.DisplayResolution;
import com.teltevo.valentine.wallpaper.util.LogUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.model.AspectRatio;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class PhotoDetailActivity extends BaseActivity
        implements EasyPermissions.PermissionCallbacks{
    private final String TAG = this.getClass().getSimpleName();

    private Context mContext;

    ImageView imgLike;
    RelativeLayout progressBar;
    SubsamplingScaleImageView imageView;

    private final int SETTINGS_REQ_CODE = 2;
    /**
     * Request code that tags the storage permission request sent through EasyPermissions.
     */
    private final int RC_WRITE_EXTERNAL_STORAGE_PERM = 1;

    private ProgressDialog mProgressDialog;

    /**
     * Set once in onCreate from the intent extra. Every action reads it, so the launching intent
     * must carry a Photo.
     */
    private Photo mPhoto;

    /**
     * Holds the wallpaper type chosen before cropping. The crop runs in another activity and its
     * result arrives later in onActivityResult, so the type is kept here. Below Android N it is
     * always 0.
     */
    private int mWallpaperType = 0;

    /**
     * Below Android N the type dialog is skipped and the type is set to 0. From N on, the user
     * picks a type first, and the same download, copy and crop chain runs inside the dialog
     * callback.
     */
    public void onBtnWallpaperClick() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            mWallpaperType = 0;
            Glide.with(mContext).downloadOnly().load(mPhoto.getPath()).into(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                    // The dialog appears only once the download is done. It is hidden right after
                    // the crop screen is launched, not after the wallpaper is set.
                    showProgressDialog();
                    new CopyFileAsynctask(mContext,
                            resource, CopyFileAsynctask.CopyType.COPY_TEMP_FILE, new CopyFileAsynctask.OnCopyFileListener() {
                        @Override
                        public void OnCopyFileSuccess(String output) {
                            startCrop(Uri.parse("file://" + output));
                            hideProgressDialog();
                        }
                    }).execute();
                }
            });
        } else {
            SelectWallpaperTypeDialog dialog = new SelectWallpaperTypeDialog();
            dialog.setOnWallpaperTypeSelectListener(new SelectWallpaperTypeDialog.OnWallpaperTypeSelectListener() {
                @Override
                public void OnWallpaperTypeSelect(int type) {
                    mWallpaperType = type;
                    Glide.with(mContext).downloadOnly().load(mPhoto.getPath()).into(new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                            showProgressDialog();
                            new CopyFileAsynctask(mContext,
                                    resource, CopyFileAsynctask.CopyType.COPY_TEMP_FILE, new CopyFileAsynctask.OnCopyFileListener() {
                                @Override
                                public void OnCopyFileSuccess(String output) {
                                    startCrop(Uri.parse("file://" + output));
                                    hideProgressDialog();
                                }
                            }).execute();
                        }
                    });
                }
            });
            dialog.show(getSupportFragmentManager(), "wallpaper_type_dialog");
        }
    }

    /**
     * Saving needs storage permission. The save itself happens in savePhoto, which runs either
     * directly or from onPermissionsGranted.
     */
    public void onBtnSaveClick() {
        requestStoragePermission();
    }

    public void onBtnShareClick() {
        sharePhoto();
    }

    /**
     * Toggles the favourite state. The icon is switched to the new state first, then the photo is
     * removed from or inserted into the favourites store.
     */
    public void onBtnLikeClick() {
        if (DBProxy.getInstance().isFavourite(mPhoto)) {
            imgLike.setImageResource(R.drawable.ic_not_like);
            DBProxy.getInstance().removeFavourite(mPhoto);
        } else {
            imgLike.setImageResource(R.drawable.ic_like);
            DBProxy.getInstance().insertFavourite(mPhoto);
        }
    }

    public void onBtnExitClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_photo_detail);
        AdsManager.getInstance().showBanner(findViewById(R.id.banner));
        AdsManager.getInstance().showPopup(new PopupAdsListener() {
            @Override
            public void OnClose() {

            }

            @Override
            public void OnLoadFailed() {

            }
        });
        // Binding here comes after setContentView so the ids resolve. imgLike is used just below,
        // so this order matters.
        ButterKnife.bind(this);

        mProgressDialog = new ProgressDialog();
        mPhoto = getIntent().getParcelableExtra("photo");

        // The like icon starts from the stored favourite state, so the first tap in onBtnLikeClick
        // flips it correctly.
        if (DBProxy.getInstance().isFavourite(mPhoto)) {
            imgLike.setImageResource(R.drawable.ic_like);
        } else {
            imgLike.setImageResource(R.drawable.ic_not_like);
        }

        LogUtil.i(TAG, "photo_url: " + mPhoto.getPath());
        // The full bitmap is loaded and then handed to the zoomable view. The progress overlay is
        // hidden only once the image is ready.
        Glide.with(mContext).asBitmap().load(mPhoto.getPath()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Zoom is capped at 16x. The minimum scale fills the view the way center-crop
                // does, so zooming out cannot leave empty margins.
                imageView.setMaxScale(16f);
                imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                imageView.setImage(ImageSource.bitmap(resource));
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing dismisses any open progress dialog, for example when the crop screen or the
        // share chooser comes to the front.
        hideProgressDialog();
    }

    protected void showProgressDialog() {
        // Reuses the single dialog instance created in onCreate, shown under the tag "progress".
        mProgressDialog.show(getSupportFragmentManager(), "progress");
    }

    protected void hideProgressDialog() {
        if (mProgressDialog != null) {
            // Any exception from dismiss is logged and swallowed. That lets callbacks and onPause
            // call this whether or not the dialog is showing.
            try {
                mProgressDialog.dismiss();
            } catch (Exception e) {
                LogUtil.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Runs SetWallpaperTask on the cropped image with the chosen type and keeps the progress
     * dialog up until the task reports success.
     */
    private void setWallpaper(int wallpaperType, Uri uri) {
        showProgressDialog();
        new SetWallpaperTask(wallpaperType, mContext, uri, new SetWallpaperTask.OnSetWallpaperListener() {
            @Override
            public void OnSetWallpaperSuccess() {
                hideProgressDialog();
            }
        }).execute();
    }

    /**
     * Downloads the photo to a Glide cache file and copies it to a temporary file. After a
     * one-second delay it sends that file to a share chooser as a FileProvider content URI.
     */
    private void sharePhoto() {
        showProgressDialog();
        Glide.with(mContext).downloadOnly().load(mPhoto.getPath()).into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                new CopyFileAsynctask(mContext,
                        resource, CopyFileAsynctask.CopyType.COPY_TEMP_FILE, new CopyFileAsynctask.OnCopyFileListener() {
                    @Override
                    public void OnCopyFileSuccess(final String output) {
                        Handler handler = new Handler();

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                // FileProvider turns the temporary file into a content URI under
                                // this authority, and the read-grant flag lets the receiving app
                                // open it.
                                sharingIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                Uri photoURI = FileProvider.getUriForFile(
                                        mContext,
                                        "com.teltevo.valentine.wallpaper",
                                        new File(output));
                                sharingIntent.setType("image/*");
                                sharingIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                                mContext.startActivity(Intent.createChooser(sharingIntent, ""));
                                hideProgressDialog();
                            }
                        }, 1000);
                    }
                }).execute();
            }

            // If the download fails, the dialog is hidden and no error is shown.
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Loads the photo as a bitmap and saves it through BitmapSaver into a folder named
     * Valentine-Wallpaper, using a time-based file name.
     */
    private void savePhoto() {
        showProgressDialog();
        Glide.with(mContext).asBitmap().load(mPhoto.getPath()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(final Bitmap bitmap, Transition<? super Bitmap> transition) {
                // The pattern yyyyMMddHHmmss gives 14 digits, year first, down to the second. Two
                // saves within the same second get the same name.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
                // executeOnExecutor with THREAD_POOL_EXECUTOR runs the save in parallel instead of
                // queueing it behind other tasks on AsyncTask's default serial executor.
                new BitmapSaver(mContext, bitmap,
                        "Valentine-Wallpaper",
                        formatter.format(new Date()), new BitmapSaver.BitmapSaverListener() {
                    @Override
                    public void onSaveSuccess(final String path) {
                        hideProgressDialog();
                        // The toast shows a fixed /Pictures/Valentine-Wallpaper suffix, not the
                        // path passed to this callback.
                        Toast.makeText(mContext, getString(R.string.save_successful) +
                                " /Pictures/Valentine-Wallpaper", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSaveFail(String path, String error) {
                        hideProgressDialog();
                        Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                hideProgressDialog();
            }
        });
    }

    private void requestStoragePermission() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // If permission is already granted, the save runs at once. Otherwise EasyPermissions asks,
        // and the answer comes back through onPermissionsGranted or onPermissionsDenied.
        if (EasyPermissions.hasPermissions(this, perms)) {
            savePhoto();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(
                    this, getString(R.string.rationale_storage),
                    RC_WRITE_EXTERNAL_STORAGE_PERM, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Passing the result to EasyPermissions is what triggers onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only one permission is requested in this activity, so any grant leads straight to the
        // save; requestCode is not checked.
        savePhoto();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // Only when the denial is permanent does this dialog send the user to the app's system
            // settings. A plain denial does nothing.
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful UCrop result carries the cropped file URI. It is applied as the wallpaper
        // with the type saved before cropping.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Uri resultUri = UCrop.getOutput(data);
            setWallpaper(mWallpaperType, resultUri);
        }
        // An error result is handled whatever the request code is.
        if (resultCode ==  UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
    }

    private void startCrop(@NonNull Uri uri) {
        // The crop output always goes to photo_temp.jpg in app-private files, replacing any
        // earlier crop.
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(mContext.getFilesDir(), "photo_temp.jpg")));
        // advancedConfig sets the aspect ratio choices, and a separate Options object below sets
        // the colours. Both are applied to the same UCrop builder.
        uCrop = advancedConfig(uCrop);

        TypedValue typedValue = new TypedValue();
        // Theme colours are read through one reused TypedValue: bgColor for the toolbar, then
        // primaryTextColor for the toolbar widgets and the active control.
        getTheme().resolveAttribute(R.attr.bgColor, typedValue, true);
        int bgColor = typedValue.data;

        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(bgColor);

        getTheme().resolveAttribute(R.attr.primaryTextColor, typedValue, true);
        int textColor = typedValue.data;

        options.setToolbarWidgetColor(textColor);
        options.setActiveWidgetColor(textColor);

        uCrop.withOptions(options);

        // Launches the crop screen for a result, which onActivityResult receives under
        // UCrop.REQUEST_CROP.
        uCrop.start(PhotoDetailActivity.this);
    }

    private void handleCropError(@NonNull Intent result) {
        final Throwable cropError = UCrop.getError(result);
        // UCrop may report no Throwable, and in that case a generic message is shown.
        if (cropError != null) {
            Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, getString(R.string.unexpected_exception), Toast.LENGTH_SHORT).show();
        }
    }

    private UCrop advancedConfig(@NonNull UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();

        // The screen's own size becomes one of the ratios. For example, a 1080x1920 display offers
        // a 1080:1920 crop, the same shape as 9:16.
        int w = DisplayResolution.getWidth(mContext);
        int h = DisplayResolution.getHeight(mContext);

        // The first argument selects index 2, so the device-resolution ratio is preselected among
        // the five choices.
        options.setAspectRatioOptions(2,
                new AspectRatio("1:1", 1, 1),
                new AspectRatio("1:2", 1, 2),
                new AspectRatio(getResources().getString(R.string.ucrop_device_resolution), w, h),
                new AspectRatio("3:4", 3, 4),
                new AspectRatio("9:16", 9, 16)
        );

        return uCrop.withOptions(options);
    }
}
