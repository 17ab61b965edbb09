/*
 * onCreateDialog builds an AlertDialog listing R.array.wallpaper_types, and a tap maps the tapped
 * index through TYPES to the flags given to the listener.
 */
package com.teltevo.valentine.wallpaper.ui.dialog;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.teltevo.valentine.wallpaper.R;

/**
 * Offers home screen, lock screen or both, and reports the pick as WallpaperManager flags.
 */
public class SelectWallpaperTypeDialog extends DialogFragment {
    public interface OnWallpaperTypeSelectListener {
        void OnWallpaperTypeSelect(int type);
    }

    /**
     * Indexed by the tapped item, so this order must match wallpaper_types: index 0 gives
     * FLAG_SYSTEM, 1 gives FLAG_LOCK, and 2 gives both ORed together.
     */
    private static final int[] TYPES = {
            WallpaperManager.FLAG_SYSTEM,
            WallpaperManager.FLAG_LOCK,
            WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK
    };

    /**
     * Must be set before the user taps an item, because the tap calls it without a null check.
     */
    private OnWallpaperTypeSelectListener mListener;

    public void setOnWallpaperTypeSelectListener(OnWallpaperTypeSelectListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setItems(R.array.wallpaper_types, (dialog, which) -> mListener.OnWallpaperTypeSelect(TYPES[which]))
                .create();
    }
}
