/*
 * doInBackground streams the source file in 8 KB chunks into cache/temp/photo_temp.jpg and returns
 * that path, or null on an IOException. onPostExecute calls the listener only for a non-null path.
 * Every run writes the same file name, so a new copy replaces the previous one.
 */
package com.teltevo.valentine.wallpaper.task;

import android.content.Context;
import android.os.AsyncTask;

import com.teltevo.valentine.wallpaper.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a file on a worker thread, then reports the copy's path on the main thread. The temp
 * copy goes to cache/temp, which the FileProvider paths expose for sharing; a failed copy is only
 * logged.
 */
public class CopyFileAsynctask extends AsyncTask<Void, Void, String> {
    /**
     * The only copy type; doInBackground uses it just in its error log.
     */
    public enum CopyType {
        COPY_TEMP_FILE
    }

    public interface OnCopyFileListener {
        void OnCopyFileSuccess(String outputPath);
    }

    private final String TAG = getClass().getSimpleName();
    private Context mContext;
    private File mFile;
    private CopyType mCopyType;
    private OnCopyFileListener mListener;

    public CopyFileAsynctask(Context context, File file, CopyType copyType, OnCopyFileListener listener) {
        this.mContext = context;
        this.mFile = file;
        this.mCopyType = copyType;
        this.mListener = listener;
    }

    @Override
    protected String doInBackground(Void... voids) {
        File folder = new File(mContext.getCacheDir(), "temp");
        // If the folder cannot be made, opening the output below throws IOException and the task
        // ends with null.
        folder.mkdirs();
        File output = new File(folder, "photo_temp.jpg");
        try (InputStream in = new FileInputStream(mFile); OutputStream out = new FileOutputStream(output)) {
            byte[] buffer = new byte[8192];
            int length;
            // read returns -1 at end of file, which ends the loop; each pass writes only the bytes
            // actually read.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            return output.getPath();
        } catch (IOException e) {
            LogUtil.e(TAG, "copy " + mCopyType + " " + e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPostExecute(String outputPath) {
        if (outputPath != null) {
            mListener.OnCopyFileSuccess(outputPath);
        }
    }
}
