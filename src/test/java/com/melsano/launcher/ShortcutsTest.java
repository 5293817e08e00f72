/*
 * Clicks each of the 16 shortcut cells on a freshly started home screen and checks what follows:
 * an activity started, a broadcast, or a toast. Most tests install their fake apps before start.
 * One installs between clicks, which checks that the launcher finds apps at click time. The
 * HomeScreenTest helpers do the starting and installing.
 */
package com.melsano.launcher;

import static com.melsano.launcher.HomeScreenTest.install;
import static com.melsano.launcher.HomeScreenTest.installApp;
import static com.melsano.launcher.HomeScreenTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The 16 shortcut cells, by position in the grid. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutsTest {

    private CommonLauncherActivity home;

    /**
     * The position doubles as the id, as AppGridAdapter uses positions for ids; a click that
     * starts no activity returns null.
     */
    private Intent click(int position) {
        home.gridView.performItemClick(null, position, position);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void lookedUpAppsStartTheirPackage() throws Exception {
        String[] packages = {"com.example.gallery", "com.example.memo", "com.example.alarm",
                "com.google.android.apps.maps", "com.example.calculator"};
        // Positions match the packages in order: photos, notes, clock, maps and calculator in
        // ICONS.
        int[] positions = {2, 4, 5, 6, 8};
        for (String packageName : packages) {
            installApp(packageName);
        }
        home = start();
        for (int i = 0; i < positions.length; i++) {
            assertEquals(packages[i], click(positions[i]).getComponent().getPackageName());
        }
    }

    @Test
    public void lookupsWithoutMatchFallBack() throws Exception {
        home = start();
        assertEquals("image/*", click(2).getType());
        assertEquals("text/*", click(4).getType());
        for (int position : new int[] {5, 6, 8}) {
            assertNull(click(position));
            assertEquals("Error launching app", ShadowToast.getTextOfLatestToast());
            // Reset so the next round's toast cannot be mistaken for this one.
            ShadowToast.reset();
        }
    }

    @Test
    public void installedOrElseFallBack() throws Exception {
        home = start();
        assertEquals("video/*", click(7).getType());
        assertTrue(click(9).getDataString().startsWith(
                "market://details?id=com.xmatrixpack.twincamera&"));
        assertTrue(click(15).getDataString().startsWith(
                "market://details?id=com.xmatrixpack.animatecamera&"));

        String[] packages = {"com.google.android.youtube", "com.xmatrixpack.twincamera",
                "com.xmatrixpack.animatecamera"};
        int[] positions = {7, 9, 15};
        // home is not restarted, so each package installed here must be found when its cell is
        // clicked again.
        for (int i = 0; i < positions.length; i++) {
            installApp(packages[i]);
            assertEquals(packages[i], click(positions[i]).getComponent().getPackageName());
        }
    }

    @Test
    public void fixedIntents() throws Exception {
        install("com.example.email", new IntentFilter(Intent.ACTION_SEND, "text/html"));
        // Two apps answer ACTION_SEND text/html, yet the chooser is the only activity started, as
        // the null check below confirms.
        install("com.example.email2", new IntentFilter(Intent.ACTION_SEND, "text/html"));
        installApp("com.android.calendar");
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addDataScheme("market");
        install("com.example.market", market);
        // The market package ends up with one component holding both the market VIEW filter and
        // the launcher filter.
        installApp("com.example.market");
        home = start();

        Intent chooser = click(0);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.example.email", send.getPackage());
        assertNull(shadowOf(home).getNextStartedActivity());

        assertEquals("com.android.calendar.LaunchActivity", click(1).getComponent().getClassName());

        // null is expected because the camera cell starts no activity and sends a broadcast
        // instead.
        assertNull(click(3));
        Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_CAMERA_BUTTON, camera.getAction());
        KeyEvent key = camera.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        assertEquals(KeyEvent.KEYCODE_CAMERA, key.getKeyCode());

        assertEquals("com.example.market", click(11).getComponent().getPackageName());
        assertEquals(android.provider.Settings.ACTION_SETTINGS, click(13).getAction());
    }

    @Test
    public void zhekaShowsItsBubble() throws Exception {
        home = start();
        assertNull(click(12));
        // The Zheka toast names the app id, so this shows the bubble was requested with the id
        // YOUR_ZHEKA_APP_ID.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("YOUR_ZHEKA_APP_ID"));
    }
}
