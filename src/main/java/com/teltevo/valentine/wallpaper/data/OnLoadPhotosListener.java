/*
 * Callback that receives the loaded list of Photo objects once loading succeeds.
 */
package com.teltevo.valentine.wallpaper.data;

import com.teltevo.valentine.wallpaper.model.Photo;

import java.util.ArrayList;

public interface OnLoadPhotosListener {
    void OnLoadPhotosSuccess(ArrayList<Photo> results);
}
