/*
 * Robolectric tests of the home screen built by LauncherActivity and its CommonLauncherActivity
 * subclass, covering page layout, app launching, the options menu and rebuilding on package
 * changes. The static helpers start the activity the manifest maps to HOME, fake installed apps in
 * the shadow package manager, and read which drawable resource a background came from;
 * SettingsTest and ShortcutsTest reuse them.
 */
package com.melsano.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.SeekBar;

import com.melsano.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDrawable;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /** Starts the activity that the manifest gives the HOME intent, as the system would. */
    static CommonLauncherActivity start() throws Exception {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context().getPackageManager().resolveActivity(home, 0);
        // asSubclass throws ClassCastException if the HOME activity is not a
        // CommonLauncherActivity, which fails the test early.
        Class<? extends CommonLauncherActivity> activity = Class.forName(info.activityInfo.name)
                .asSubclass(CommonLauncherActivity.class);
        // setup runs the activity through create, start and resume, so onResume's wallpaper is
        // already applied.
        return Robolectric.buildActivity(activity, home).setup().get();
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Installs a package whose activity answers the filter. */
    static void install(String packageName, IntentFilter filter) throws Exception {
        // Each package gets one activity named packageName.Main; a second call for the same
        // package keeps that component and adds another filter to it.
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        shadowOf(context().getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(context().getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    static void installApp(String packageName) throws Exception {
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        install(packageName, filter);
    }

    static int createdFrom(View view) {
        ShadowDrawable background = shadowOf(view.getBackground());
        return background.getCreatedFromResId();
    }

    @Test
    public void homeIntentStartsTheHomeScreen() throws Exception {
        for (int i = 0; i < 20; i++) {
            installApp("com.example.app" + i);
        }
        CommonLauncherActivity home = start();

        assertEquals(16, home.gridView.getAdapter().getCount());
        // Page 0 is the shortcut grid, then pages of 16 apps: the 20 installed and the launcher.
        assertSame(home.gridView, home.pageViews.get(0));
        assertEquals(3, home.pageViews.size());
        assertEquals(16, ((GridView) home.pageViews.get(1)).getAdapter().getCount());
        assertEquals(5, ((GridView) home.pageViews.get(2)).getAdapter().getCount());
        // The default of -1 makes this pass only if 3 was actually stored, not merely read back as
        // LauncherActivity's default.
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(home).getInt("pos", -1));
        View content = home.findViewById(android.R.id.content);
        assertEquals(R.drawable.w4, createdFrom(content));

        // The content view holds the vertical screen layout, whose child 0 is the page area and
        // child 1 the SeekBar.
        ViewGroup screen = (ViewGroup) ((ViewGroup) content).getChildAt(0);
        ViewGroup pageArea = (ViewGroup) screen.getChildAt(0);
        // The screen opens on page 1, the first app page, not on the shortcut grid.
        assertSame(home.pageViews.get(1), pageArea.getChildAt(0));
        ((SeekBar) screen.getChildAt(1)).setProgress(0);
        // Moving the SeekBar from code still fires onProgressChanged, which shows page 0, the
        // shortcut grid.
        assertSame(home.gridView, pageArea.getChildAt(0));
    }

    @Test
    public void appCellLaunchesTheApp() throws Exception {
        installApp("com.example.notes");
        CommonLauncherActivity home = start();
        // packageNames shares its index with A. With only two launchables (this app and the
        // launcher) both sit on page 1, which starts at 0, so this index is also the cell's
        // position.
        int index = home.packageNames.indexOf("com.example.notes");
        GridView page = (GridView) home.pageViews.get(1);

        page.getAdapter().getView(index, null, page).performClick();

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.notes", "com.example.notes.Main"),
                started.getComponent());
    }

    @Test
    public void menuItemsOpenSettings() throws Exception {
        CommonLauncherActivity home = start();
        // PopupMenu serves only to supply a Menu to inflate into.
        Menu menu = new PopupMenu(home, home.gridView).getMenu();
        assertTrue(home.onCreateOptionsMenu(menu));

        home.onOptionsItemSelected(menu.findItem(R.id.settings));
        // Settings is started for a result and the system settings with a plain start, so each is
        // read from its own queue.
        assertEquals(SettingsActivity.class.getName(), shadowOf(home)
                .getNextStartedActivityForResult().intent.getComponent().getClassName());
        home.onOptionsItemSelected(menu.findItem(R.id.system_setting));
        assertEquals(android.provider.Settings.ACTION_SETTINGS,
                shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void packageBroadcastRebuildsTheGrid() throws Exception {
        CommonLauncherActivity home = start();
        GridView old = home.gridView;

        home.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example")));
        // The broadcast is delivered on the main looper; idling it runs the receiver before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotSame(old, home.gridView);
        assertSame(home.gridView, home.pageViews.get(0));
    }
}
