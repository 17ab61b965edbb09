package android.app.wallpaper;

/** Robolectric 4.18.1 on SDK 35 needs this class to exist for WallpaperManager (its issue 11520). */
public class WallpaperDescription {
}
