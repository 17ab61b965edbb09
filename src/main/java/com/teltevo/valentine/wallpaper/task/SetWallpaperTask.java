package com.teltevo.valentine.wallpaper.task;

import android.app.WallpaperManager;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.teltevo.valentine.wallpaper.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * Sets the image at the Uri as wallpaper on a worker thread. Type 0 (below Android N) sets it
 * without flags; otherwise the type holds WallpaperManager.FLAG_SYSTEM and/or FLAG_LOCK. Success
 * is reported on the main thread; a failure is only logged.
 */
public class SetWallpaperTask extends AsyncTask<Void, Void, Boolean> {
    public interface OnSetWallpaperListener {
        void OnSetWallpaperSuccess();
    }

    private final String TAG = getClass().getSimpleName();
    private int mWallpaperType;
    private Context mContext;
    private Uri mUri;
    private OnSetWallpaperListener mListener;

    public SetWallpaperTask(int wallpaperType, Context context, Uri uri, OnSetWallpaperListener listener) {
        this.mWallpaperType = wallpaperType;
        this.mContext = context;
        this.mUri = uri;
        this.mListener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(mContext);
        try (InputStream in = mContext.getContentResolver().openInputStream(mUri)) {
            if (mWallpaperType == 0) {
                wallpaperManager.setStream(in);
            } else {
                wallpaperManager.setStream(in, null, true, mWallpaperType);
            }
            return true;
        } catch (IOException e) {
            LogUtil.e(TAG, "setWallpaper " + e.getMessage());
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (success) {
            mListener.OnSetWallpaperSuccess();
        }
    }
}
