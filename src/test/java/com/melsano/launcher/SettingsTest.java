/*
 * Follows a wallpaper choice from the home screen's wallpaper shortcut through
 * SetWallpaperActivity back to a restarted home screen. It also checks that the settings screen's
 * first entry opens the wallpaper list.
 */
package com.melsano.launcher;

import static com.melsano.launcher.HomeScreenTest.createdFrom;
import static com.melsano.launcher.HomeScreenTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.melsano.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void chosenWallpaperShowsOnTheRestartedHomeScreen() throws Exception {
        CommonLauncherActivity home = start();
        // Position 14 is the wallpaper shortcut, which is started for a result with request code
        // 10.
        home.gridView.performItemClick(null, 14, 14);
        IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(10, started.requestCode);

        SetWallpaperActivity wallpapers = Robolectric
                .buildActivity(SetWallpaperActivity.class, started.intent).setup().get();
        // findViewWithTag compares with equals, so the autoboxed 5 finds the image tagged with
        // Integer index 5.
        wallpapers.getWindow().getDecorView().findViewWithTag(5).performClick();
        assertEquals(5, PreferenceManager.getDefaultSharedPreferences(home).getInt("pos", -1));
        assertEquals(Activity.RESULT_OK, shadowOf(wallpapers).getResultCode());
        assertTrue(wallpapers.isFinishing());

        // Handing RESULT_OK back makes the home screen finish and start a fresh copy, whose
        // onResume then reads pos 5.
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(home.isFinishing());
        Intent restart = shadowOf(home).getNextStartedActivity();
        CommonLauncherActivity restarted = Robolectric
                .buildActivity(CommonLauncherActivity.class, restart).setup().get();
        // This differs from the w4 that HomeScreenTest sees for pos 3, so the stored choice took
        // effect.
        assertEquals(R.drawable.w6, createdFrom(restarted.findViewById(android.R.id.content)));
    }

    @Test
    public void wallpaperEntryOpensTheWallpapers() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Idling runs queued main-thread work before the list is clicked.
        shadowOf(Looper.getMainLooper()).idle();

        shadowOf(settings.getListView()).performItemClick(0);

        assertEquals(SetWallpaperActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
