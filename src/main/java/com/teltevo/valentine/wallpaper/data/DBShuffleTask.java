/*
 * Runs DBProxy's shuffleDB on a background thread. When it finishes, it reports back on the main
 * thread through the Listener callback.
 */
package com.teltevo.valentine.wallpaper.data;

import android.content.Context;
import android.os.AsyncTask;

import com.teltevo.valentine.wallpaper.db.DBProxy;

public class DBShuffleTask extends AsyncTask<Void,Void,Void> {
    public interface Listener{
        void OnShuffleDataDone();
    }
    private final String TAG = getClass().getSimpleName();

    private Context mContext;
    private Listener mListener;

    public DBShuffleTask(Context context, Listener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Uses the DBProxy singleton, so DBProxy.init must have run before this task executes.
        DBProxy.getInstance().shuffleDB();
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Runs on the main thread after doInBackground returns. A null listener passed to the
        // constructor would throw here.
        mListener.OnShuffleDataDone();
    }

}
