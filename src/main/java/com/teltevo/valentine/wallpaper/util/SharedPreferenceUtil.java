package com.teltevo.valentine.wallpaper.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * The app's preferences, in the file "settings". init must run before any other method.
 */
public class SharedPreferenceUtil {
    private final String TAG = getClass().getSimpleName();
    private static final String PREFS_NAME = "settings";
    private static final String KEY_MORE_APPS = "more_apps";
    private static final String MORE_APPS_ASSET = "more_apps.json";
    private static SharedPreferenceUtil instance;
    private SharedPreferences mPreferences;
    private Context mContext;

    public static synchronized SharedPreferenceUtil getInstance() {
        if (instance == null) {
            instance = new SharedPreferenceUtil();
        }
        return instance;
    }

    private SharedPreferenceUtil() {
    }

    public void init(Context context) {
        mContext = context;
        mPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * The apps stored as a JSON array under more_apps, each an object with name, icon and url.
     * Nothing stored gives the apps shipped in assets/more_apps.json; unreadable JSON gives an
     * empty list.
     */
    public ArrayList<JSONObject> getMoreApps() {
        ArrayList<JSONObject> apps = new ArrayList<>();
        try {
            String json = mPreferences.getString(KEY_MORE_APPS, null);
            if (json == null) {
                try (Scanner scanner = new Scanner(mContext.getAssets().open(MORE_APPS_ASSET), "UTF-8").useDelimiter("\\A")) {
                    json = scanner.next();
                }
            }
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                apps.add(array.getJSONObject(i));
            }
        } catch (JSONException | IOException e) {
            LogUtil.e(TAG, "getMoreApps " + e.getMessage());
        }
        return apps;
    }
}
