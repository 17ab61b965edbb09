/*
 * Checks the photo data behind the app. It covers the photo lists for each orientation, with
 * today's rows first and paths and thumbs given as asset URIs. It covers the daily shuffle, which
 * restamps the oldest rows with today's date, and the favourites table. Created dates are compared
 * as yyyy-MM-dd strings against TODAY. Observers registered on DataChangeObservable record the
 * Integer argument of each change notice, so the tests can count how many notices every step
 * sends.
 */
package com.teltevo.valentine.wallpaper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.teltevo.valentine.wallpaper.data.DBShuffleTask;
import com.teltevo.valentine.wallpaper.db.DBProxy;
import com.teltevo.valentine.wallpaper.db.Orientation;
import com.teltevo.valentine.wallpaper.model.Photo;
import com.teltevo.valentine.wallpaper.observable.DataChangeObservable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class PhotoDataTest extends AppTest {
    /**
     * Fixed once, when the class loads, in the default time zone; created values are compared to
     * it as text.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    private static List<String> paths(List<Photo> photos) {
        List<String> paths = new ArrayList<>();
        for (Photo photo : photos) {
            paths.add(photo.getPath());
        }
        return paths;
    }

    private static int countToday(List<Photo> photos) {
        int count = 0;
        for (Photo photo : photos) {
            count += TODAY.equals(photo.getCreated()) ? 1 : 0;
        }
        return count;
    }

    /** Runs DBShuffleTask as the start does and says whether its listener ran on the main thread. */
    private static boolean shuffle() {
        // Atomics, because they are written by the listener and read back on the test thread after
        // idleUntil.
        AtomicBoolean onMain = new AtomicBoolean();
        AtomicBoolean done = new AtomicBoolean();
        new DBShuffleTask(RuntimeEnvironment.getApplication(), () -> {
            onMain.set(Looper.myLooper() == getMainLooper());
            done.set(true);
        }).execute();
        // Waits until the listener has run; the returned flag is false if it ran off the main
        // thread.
        idleUntil(done::get);
        return onMain.get();
    }

    @Test
    public void getPhotosPutsTodaysFirstAndDecryptsByOrientation() {
        start();
        ArrayList<Photo> portrait = DBProxy.getInstance().getPhotos(Orientation.PORTRAIT);
        int today = countToday(portrait);
        // Six portrait photos are shipped, and because start has already shuffled, 3 or 4 of them
        // carry today's date.
        assertEquals(6, portrait.size());
        assertTrue(today == 3 || today == 4);
        // Today's rows all come first: counting only the first today entries finds every one of
        // them.
        assertEquals(today, countToday(portrait.subList(0, today)));
        for (Photo photo : portrait) {
            String name = photo.getPath().replace("file:///android_asset/photos/", "");
            // Only the file name is kept, so the thumb URI can be checked to end in the same name.
            assertTrue(name, name.matches("portrait_\\d\\.png"));
            assertEquals("file:///android_asset/thumbs/" + name, photo.getThumb());
        }
        List<String> landscape = paths(DBProxy.getInstance().getPhotos(Orientation.LANDSCAPE));
        assertEquals(4, landscape.size());
        assertTrue(landscape.get(0).startsWith("file:///android_asset/photos/landscape_"));
        // Any orientation but 0 reads landscape.
        assertTrue(landscape.containsAll(paths(DBProxy.getInstance().getPhotos(7))));
    }

    @Test
    public void shuffleRestampsTheOldestRowsOncePerDay() {
        // Only init is called, without start, so nothing has been shuffled yet and no row carries
        // today's date.
        DBProxy.getInstance().init(RuntimeEnvironment.getApplication());
        assertEquals(0, countToday(DBProxy.getInstance().getPhotos(Orientation.PORTRAIT)));
        List<Integer> changes = new ArrayList<>();
        DataChangeObservable.getInstance().addObserver((o, arg) -> changes.add((Integer) arg));

        // The listener must run on the main thread.
        assertTrue(shuffle());
        ArrayList<Photo> portrait = DBProxy.getInstance().getPhotos(Orientation.PORTRAIT);
        int today = countToday(portrait);
        assertTrue(today == 3 || today == 4);
        // The oldest rows are portrait_1.. in the shipped data.
        for (Photo photo : portrait.subList(0, today)) {
            // Stripping the non-digits leaves the photo's number; with today = 3, only portrait_1
            // to portrait_3 may come first.
            assertTrue(Integer.parseInt(photo.getPath().replaceAll("\\D", "")) <= today);
        }
        int landscapeToday = countToday(DBProxy.getInstance().getPhotos(Orientation.LANDSCAPE));
        assertTrue(landscapeToday == 3 || landscapeToday == 4);
        // The first shuffle sends exactly two change notices.
        assertEquals(2, changes.size());

        // A second run on the same day changes no dates and sends no notice.
        assertTrue(shuffle());
        assertEquals(today, countToday(DBProxy.getInstance().getPhotos(Orientation.PORTRAIT)));
        assertEquals(landscapeToday, countToday(DBProxy.getInstance().getPhotos(Orientation.LANDSCAPE)));
        assertEquals(2, changes.size());
    }

    @Test
    public void favouritesAreAddedOnceListedDecryptedAndRemoved() {
        // start's result intent supplies a real photo in its "photo" extra.
        Photo photo = start().getParcelableExtra("photo");
        List<Integer> changes = new ArrayList<>();
        DataChangeObservable.getInstance().addObserver((o, arg) -> changes.add((Integer) arg));
        assertFalse(DBProxy.getInstance().isFavourite(photo));

        DBProxy.getInstance().insertFavourite(photo);
        // Inserting the same photo twice still leaves one favourite.
        DBProxy.getInstance().insertFavourite(photo);
        assertTrue(DBProxy.getInstance().isFavourite(photo));
        ArrayList<Photo> favourites = DBProxy.getInstance().getFavouriteList();
        assertEquals(1, favourites.size());
        // The listed favourite matches the photo field by field, so it comes back in the same form
        // the photo list gives.
        assertEquals(photo.getThumb(), favourites.get(0).getThumb());
        assertEquals(photo.getPath(), favourites.get(0).getPath());
        assertEquals(photo.getCreated(), favourites.get(0).getCreated());

        // With one favourite stored, removeFavourite returns 1.
        assertEquals(1, DBProxy.getInstance().removeFavourite(photo));
        assertFalse(DBProxy.getInstance().isFavourite(photo));
        assertTrue(DBProxy.getInstance().getFavouriteList().isEmpty());
        // Both inserts and the removal each send a notice with argument 0, the duplicate insert
        // included.
        assertEquals(List.of(0, 0, 0), changes);
    }
}
