/*
 * Forces AppCompat night mode on for the whole app when the process starts, before any activity is
 * created.
 */
package com.welmenia.games;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

public class MainActi extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        AppCompatDelegate.setDefaultNightMode(
                AppCompatDelegate.MODE_NIGHT_YES
        );

    }

}
