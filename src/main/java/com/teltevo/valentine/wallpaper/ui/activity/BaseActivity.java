package com.teltevo.valentine.wallpaper.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's screens' common base.
 */
public class BaseActivity extends AppCompatActivity {
}
