/*
 * Process-wide singleton that forwards every call to one DBHelper. init must run first to create
 * the helper and copy the bundled database; until then each forwarding method meets a null
 * dbHelper.
 */
package com.teltevo.valentine.wallpaper.db;

import android.content.Context;

import com.teltevo.valentine.wallpaper.model.Photo;

import java.io.IOException;
import java.util.ArrayList;

public class DBProxy {
    private DBHelper dbHelper;
    private static DBProxy instance;

    private DBProxy() {
    }

    /**
     * Creates the single instance lazily. It is synchronized so concurrent first calls share one
     * object.
     */
    public static synchronized DBProxy getInstance() {
        if (instance == null) {
            instance = new DBProxy();
        }
        return instance;
    }

    /**
     * Replaces the helper on every call. An IOException is only printed, while a failed asset copy
     * inside surfaces as an Error.
     */
    public void init(Context context){
        try {
            dbHelper = new DBHelper(context);
            dbHelper.createdatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<Photo> getFavouriteList(){
        return dbHelper.getFavouriteList();
    }

    public long insertFavourite(Photo photo){
        return dbHelper.insertFavourite(photo);
    }

    public long removeFavourite(Photo photo){
        return dbHelper.removeFavourite(photo);
    }

    public boolean isFavourite(Photo photo){
        return dbHelper.isFavourite(photo);
    }

    public ArrayList<Photo> getPhotos(int orientation){
        return dbHelper.getPhotos(orientation);
    }

    public long updatePhoto(Photo photo, int orientation){
        return dbHelper.updatePhoto(photo, orientation);
    }


    public void shuffleDB(){
        dbHelper.shuffleDB();
    }

}
