/*
 * Shows a preference screen built from the settings XML resource, added once super.onCreate has
 * set the activity up.
 */
package com.melsano.launcher;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.melsano.common.R;

/**
 * The launcher's settings: its one entry, Wallpaper, opens SetWallpaperActivity.
 */
public class SettingsActivity extends PreferenceActivity {

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        addPreferencesFromResource(R.xml.settings);
    }
}
