/*
 * Reads and writes boolean flags in the application's default shared preferences, through a
 * wrapper that getDefault builds anew on each call.
 */
package com.pelsaria.citypark.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.pelsaria.citypark.app.BaseApplication;

/**
 * The app's default shared preferences.
 */
public class PreferenceStore {

    private SharedPreferences preferences;

    private PreferenceStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static PreferenceStore getDefault() {
        return new PreferenceStore(PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance()));
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply writes to disk in the background, but the in-memory value changes at once, so a
        // getBoolean straight after it already sees the new value.
        preferences.edit().putBoolean(key, value).apply();
    }
}
