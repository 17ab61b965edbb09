package com.teltevo.valentine.wallpaper.observable;

import java.util.Observable;

/**
 * Tells its observers that the photo data changed, passing the changed orientation.
 */
public class DataChangeObservable extends Observable {
    private static DataChangeObservable instance;

    public static synchronized DataChangeObservable getInstance() {
        if (instance == null) {
            instance = new DataChangeObservable();
        }
        return instance;
    }

    private DataChangeObservable() {
    }

    public void notifyDataChanged(int type) {
        setChanged();
        notifyObservers(type);
    }
}
