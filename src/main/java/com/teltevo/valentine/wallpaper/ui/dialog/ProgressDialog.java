/*
 * The dialog content is a ProgressBar made in code in its default indeterminate style, so no
 * layout resource is needed; callers show and dismiss it through the usual DialogFragment calls.
 */
package com.teltevo.valentine.wallpaper.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * A spinner shown while a photo action runs.
 */
public class ProgressDialog extends DialogFragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new ProgressBar(getContext());
    }
}
