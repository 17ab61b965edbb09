/*
 * Carries one wallpaper's three strings between screens as a Parcelable. writeToParcel and the
 * Parcel constructor both use the order created, thumb, path, and a new field must go at the same
 * position in both.
 */
package com.teltevo.valentine.wallpaper.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One wallpaper: created is a yyyy-MM-dd date, thumb and path are image URLs.
 */
public class Photo implements Parcelable {
    private String created;
    private String thumb;
    private String path;

    public Photo() {
    }

    protected Photo(Parcel in) {
        created = in.readString();
        thumb = in.readString();
        path = in.readString();
    }

    /**
     * Android's Parcelable contract looks up this static field by name to rebuild Photo objects,
     * for example from the "photo" intent extra.
     */
    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    public String getCreated() {
        return created;
    }

    /**
     * Setters return this, so a Photo can be built in one chained expression.
     */
    public Photo setCreated(String created) {
        this.created = created;
        return this;
    }

    public String getThumb() {
        return thumb;
    }

    public Photo setThumb(String thumb) {
        this.thumb = thumb;
        return this;
    }

    public String getPath() {
        return path;
    }

    public Photo setPath(String path) {
        this.path = path;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(created);
        dest.writeString(thumb);
        dest.writeString(path);
    }
}
