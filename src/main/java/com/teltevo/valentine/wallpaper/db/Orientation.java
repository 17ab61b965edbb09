/*
 * Integer codes that choose the photo table. DBHelper maps PORTRAIT to the portrait table and any
 * other value to landscape.
 */
package com.teltevo.valentine.wallpaper.db;

public class Orientation {
    public static final int PORTRAIT = 0; // dọc
    public static final int LANDSCAPE = 1; // ngang
}
