/*
 * Serves a prebuilt SQLite file copied from the app assets, which holds portrait and landscape
 * photo tables plus a favourites table. createdatabase copies the file on first run. The query
 * methods then turn rows into Photo objects, decrypting thumb and path through SecLib, and
 * favourites are encrypted on write. getPhotos lists rows dated today first and shuffles the rest.
 * shuffleDB keeps a fresh set by redating the oldest few rows of a table that has none from today.
 * Favourite changes and shuffles notify DataChangeObservable.
 */
package com.teltevo.valentine.wallpaper.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import com.teltevo.valentine.wallpaper.model.Photo;
import com.teltevo.valentine.wallpaper.observable.DataChangeObservable;
import com.teltevo.valentine.wallpaper.sec.SecLib;
import com.teltevo.valentine.wallpaper.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Random;

public class DBHelper extends SQLiteOpenHelper {
    /**
     * Names both the asset file and the on-device database, so the copy overwrites exactly the
     * file SQLiteOpenHelper opens.
     */
    public static final String DB_NAME= "data.db";
    public static final String TB_PORTRAIT = "portrait";
    public static final String TB_LANDSCAPE = "landscape";
    public static final String TB_FAVOURITE = "favorite";

    private final String TAG = getClass().getName();

    private final String KEY_THUMB = "thumb";
    private final String KEY_PATH = "path";
    /**
     * Holds a "yyyy-MM-dd" string. Every comparison against today formats the current date with
     * the same pattern.
     */
    private final String KEY_CREATED = "created";

    private Context mContext;


    public DBHelper(@Nullable Context context) {
        // Version 1 with no cursor factory. The schema comes from the copied file, not from
        // onCreate.
        super(context, DB_NAME, null, 1);
        this.mContext = context;
    }

    /**
     * Left empty because the tables arrive with the asset copy. SQLiteOpenHelper still calls it
     * whenever it opens a brand-new empty file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Reached through DBProxy.init, before any query runs.
     */
    protected void createdatabase() throws IOException {
        LogUtil.d(TAG, "createdatabase");
        boolean dbExist = checkdatabase();
        if (!dbExist) {
            // Opening and then closing makes the framework create the databases directory and an
            // empty file, which copydatabase then overwrites with the asset bytes.
            this.getReadableDatabase();
            this.close();
            try {
                copydatabase();
            } catch (IOException e) {
                // The IOException becomes an Error, so a failed copy escapes DBProxy.init's
                // IOException handler.
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Tests only that the file exists. Once present, it is never copied again, so later changes to
     * the asset do not reach a device that already has the file.
     */
    private boolean checkdatabase() {
        boolean checkdb = false;
        String myPath = mContext.getDatabasePath(DB_NAME).getPath();
        LogUtil.d(TAG, "db_path: " + myPath);
        try {
            File dbfile = new File(myPath);
            checkdb = dbfile.exists();
        } catch (SQLiteException e) {
            LogUtil.e(TAG, "Database doesn't exist");
        }
        return checkdb;
    }

    private void copydatabase() throws IOException {
        // open local db as input stream
        InputStream myinput = mContext.getAssets().open(DB_NAME);
        // Path to the just created empty db
        String outfilename = mContext.getDatabasePath(DB_NAME).getPath();
        OutputStream myoutput = new FileOutputStream(outfilename);
        // transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop. Each pass moves at most 1024
        // bytes.
        while ((length = myinput.read(buffer)) > 0) {
            myoutput.write(buffer, 0, length);
        }
        myoutput.flush();
        myoutput.close();
        myinput.close();
    }



    /**
     * Only calls the empty onCreate, so raising the version changes no tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    /**
     * Walks every favourite row and decrypts thumb and path. Any exception is logged, and the rows
     * collected so far are returned, possibly none.
     */
    protected ArrayList<Photo> getFavouriteList(){
        ArrayList<Photo> arrayList = new ArrayList<>();
        try {
            SQLiteDatabase database = this.getReadableDatabase();
            Cursor cursor = database.query(TB_FAVOURITE, null, null, null, null, null, null, null);
            if (database.isOpen() && cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        String created = cursor.getString(cursor.getColumnIndex(KEY_CREATED));
                        String thumb = cursor.getString(cursor.getColumnIndex(KEY_THUMB));
                        String path = cursor.getString(cursor.getColumnIndex(KEY_PATH));
                        Photo photo = new Photo()
                                .setCreated(created)
                                .setThumb(SecLib.getInstance().decrypt(thumb))
                                .setPath(SecLib.getInstance().decrypt(path));
                        arrayList.add(photo);
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
        }catch (Exception ex){
            LogUtil.e(TAG, "getFavouriteList" + ex.getMessage());
        }
        return arrayList;
    }

    /**
     * Stores thumb and path encrypted, keeping created as is. With CONFLICT_IGNORE, a row that
     * hits a constraint is skipped and -1 is returned. Observers receive the PORTRAIT code either
     * way.
     */
    protected long insertFavourite(Photo photo){
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_THUMB, SecLib.getInstance().encrypt(photo.getThumb()));
        values.put(KEY_PATH, SecLib.getInstance().encrypt(photo.getPath()));
        values.put(KEY_CREATED, photo.getCreated());
        long id = database.insertWithOnConflict(TB_FAVOURITE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        DataChangeObservable.getInstance().notifyDataChanged(Orientation.PORTRAIT); // 0
        return id;
    }

    protected long removeFavourite(Photo photo){
        SQLiteDatabase database = this.getWritableDatabase();
        // Matches on the encrypted thumb, so a row is found only if encrypt yields the same text
        // it gave at insert. Returns the number of deleted rows.
        long id = database.delete(TB_FAVOURITE, KEY_THUMB + " = ?", new String[]{SecLib.getInstance().encrypt(photo.getThumb())});
        DataChangeObservable.getInstance().notifyDataChanged(Orientation.PORTRAIT); // 0
        return id;
    }

    /**
     * Returns true when at least one row holds the encrypted thumb. Errors are logged and give
     * false.
     */
    protected boolean isFavourite(Photo photo){
        try {
            SQLiteDatabase database = this.getReadableDatabase();
            Cursor cursor = database.query(TB_FAVOURITE, null, KEY_THUMB + "=?", new String[]{SecLib.getInstance().encrypt(photo.getThumb())}, null, null, null, null);
            if (database.isOpen() && cursor != null && cursor.getCount() > 0) {
                cursor.close();
                return true;
            } else {
                cursor.close();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "isCategoryExist " + e.getMessage());
        }
        return false;
    }

    /**
     * synchronized, so concurrent calls build their lists one at a time. Example: 2 rows dated
     * today and 5 older ones give the 2 first, in query order, then the 5 in random order.
     */
    protected synchronized ArrayList<Photo> getPhotos(int orientation){
        ArrayList<Photo> results = new ArrayList<>();
        ArrayList<Photo> temp1 = new ArrayList<>();
        ArrayList<Photo> temp2 = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SQLiteDatabase database = this.getReadableDatabase();
        try {
            String TABLE = orientation == Orientation.PORTRAIT ? TB_PORTRAIT : TB_LANDSCAPE;
            // DESC on "yyyy-MM-dd" strings lists the newest first, since that format sorts as text
            // in date order.
            Cursor cursor = database.query(TABLE, null,null,null, null, null, KEY_CREATED + " DESC", null);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        String created = cursor.getString(cursor.getColumnIndex(KEY_CREATED));
                        String thumb = cursor.getString(cursor.getColumnIndex(KEY_THUMB));
                        String path = cursor.getString(cursor.getColumnIndex(KEY_PATH));
                        Photo photo = new Photo()
                                .setCreated(created)
                                .setThumb(SecLib.getInstance().decrypt(thumb))
                                .setPath(SecLib.getInstance().decrypt(path));
                        // Only rows whose created text equals today's formatted date count as
                        // today's.
                        if (sdf.format(new Date()).equals(created)) {
                            temp1.add(photo);
                        } else {
                            temp2.add(photo);
                        }
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
        }catch (Exception ex){
            LogUtil.e(TAG, "getPhotosByCategory " + ex.getMessage());
        }
        // Only the older rows are shuffled, so today's set stays on top on every call.
        Collections.shuffle(temp2);
        results.addAll(temp1);
        results.addAll(temp2);
        return results;
    }

    /**
     * Writes thumb and path as given, without encrypting, so callers must pass the stored
     * (encrypted) values. Thumb is both the written value and the match key. Returns the number of
     * rows updated.
     */
    protected long updatePhoto(Photo photo, int orientation){
        String TABLE = orientation == Orientation.PORTRAIT ? TB_PORTRAIT : TB_LANDSCAPE;
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_THUMB, photo.getThumb());
        values.put(KEY_PATH, photo.getPath());
        values.put(KEY_CREATED, photo.getCreated());
        return database.update(TABLE, values, KEY_THUMB + "=?", new String[]{photo.getThumb()});
    }



    /**
     * Returns true only when the newest row's created equals today's string. An empty table or an
     * error gives false.
     */
    private boolean checkHaveNewPhotoByOrientation(int orientation) {
        SQLiteDatabase database = this.getReadableDatabase();
        try {
            String TABLE = orientation == Orientation.PORTRAIT ? TB_PORTRAIT : TB_LANDSCAPE;
            Cursor cursor = database.query(TABLE, null,null,null, null, null, KEY_CREATED + " DESC", null);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    int created = cursor.getColumnIndex(KEY_CREATED);
                    String dateCreated = cursor.getString(created);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String currentDate = simpleDateFormat.format(new Date());
                    if (dateCreated.equalsIgnoreCase(currentDate)){
                        cursor.close();
                        return true;
                    }
                }
            }
            cursor.close();
        }catch (Exception ex){
            LogUtil.e(TAG, "checkHaveNewPhotoInAlbum " + ex.getMessage());
        }
        return false;
    }

    /**
     * Each table is redated at most once per day. After a shuffle its newest row carries today's
     * date, so later calls that day skip it.
     */
    protected void shuffleDB(){
        if (!checkHaveNewPhotoByOrientation(Orientation.PORTRAIT)){
            shuffleByOrientation(Orientation.PORTRAIT);
        }
        if (!checkHaveNewPhotoByOrientation(Orientation.LANDSCAPE)){
            shuffleByOrientation(Orientation.LANDSCAPE);
        }
    }

    private void shuffleByOrientation(int orientation){
        Random rand = new Random();
        final int min = 3;
        final int max = 5;
        // nextInt(2) + 3 yields 3 or 4; max itself is never picked.
        int random = rand.nextInt(max-min) + min; //[min;max[
        SQLiteDatabase database = this.getReadableDatabase();
        try {
            String TABLE = orientation == Orientation.PORTRAIT ? TB_PORTRAIT : TB_LANDSCAPE;
            // The limit with ASC order selects the oldest 3 or 4 rows.
            Cursor cursor = database.query(TABLE, null,null,null, null, null, KEY_CREATED + " ASC", String.valueOf(random));
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        int thumbN = cursor.getColumnIndex(KEY_THUMB);
                        int pathN = cursor.getColumnIndex(KEY_PATH);
                        int createdN = cursor.getColumnIndex(KEY_CREATED);

                        String created = cursor.getString(createdN);
                        String thumb = cursor.getString(thumbN);
                        String path = cursor.getString(pathN);
                        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

                        // Keeps the raw encrypted thumb and path from the cursor and sets created
                        // to today. updatePhoto therefore matches the stored thumb, and these rows
                        // move to the top of getPhotos.
                        Photo photo = new Photo()
                                .setCreated(currentDate)
                                .setThumb(thumb)
                                .setPath(path);
                        LogUtil.d(TAG, "shuffleAlbum:  " + thumb + " " + created);

                        updatePhoto(photo, orientation);
                    } while (cursor.moveToNext());
                }
                // Sent once per shuffled table, only when the table had rows, and always with the
                // LANDSCAPE code.
                DataChangeObservable.getInstance().notifyDataChanged(Orientation.LANDSCAPE); // 1
            }
            cursor.close();
        }catch (Exception ex){
            LogUtil.e(TAG, "shuffleAlbum " + ex.getMessage());
        }
    }
}
