/*
 * doInBackground builds the target path under the public Pictures directory and keeps it in mPath.
 * It then writes the bitmap as JPEG and, only if writing threw no IOException, asks
 * MediaScannerConnection to index the file. onPostExecute chooses the listener method by whether
 * an error message came back.
 */
package com.teltevo.valentine.wallpaper.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a bitmap as Pictures/<folder>/<fileName>.jpg on a worker thread, tells the media
 * scanner, then reports the path, or the path and the error, on the main thread.
 */
public class BitmapSaver extends AsyncTask<Void, Void, String> {
    public interface BitmapSaverListener {
        void onSaveSuccess(String path);

        void onSaveFail(String path, String error);
    }

    private Context mContext;
    private Bitmap mBitmap;
    private String mFolder;
    private String mFileName;
    private BitmapSaverListener mListener;
    /**
     * Set on the worker thread and read in onPostExecute; AsyncTask runs onPostExecute after
     * doInBackground returns, so the value is in place by then.
     */
    private String mPath;

    public BitmapSaver(Context context, Bitmap bitmap, String folder, String fileName, BitmapSaverListener listener) {
        this.mContext = context;
        this.mBitmap = bitmap;
        this.mFolder = folder;
        this.mFileName = fileName;
        this.mListener = listener;
    }

    /**
     * Returns null on success, or else the error.
     */
    @Override
    protected String doInBackground(Void... voids) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), mFolder);
        folder.mkdirs();
        // Example: folder "Hearts" and file name "day1" give Pictures/Hearts/day1.jpg; an existing
        // file of that name is overwritten.
        mPath = new File(folder, mFileName + ".jpg").getPath();
        try (OutputStream out = new FileOutputStream(mPath)) {
            // Quality 100 is the highest JPEG setting.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return e.getMessage();
        }
        MediaScannerConnection.scanFile(mContext, new String[]{mPath}, null, null);
        return null;
    }

    @Override
    protected void onPostExecute(String error) {
        if (error == null) {
            mListener.onSaveSuccess(mPath);
        } else {
            mListener.onSaveFail(mPath, error);
        }
    }
}
