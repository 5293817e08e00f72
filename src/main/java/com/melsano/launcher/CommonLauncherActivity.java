/*
 * Extends LauncherActivity with a grid whose item positions are each mapped to an action: opening
 * mail, calendar, gallery, camera, notes, clock, maps, video, calculator, the app store, settings
 * or the wallpaper screen. The constructor seeds inherited fields, some directly and some by name
 * through reflection. onCreate then builds the grid and stores it in the first page slot. A
 * package broadcast receiver registered in onCreate rebuilds the grid whenever apps are added,
 * changed or removed, and onDestroy unregisters it. Settings and wallpaper screens are opened with
 * request code 10, and returning from either finishes and restarts the activity so a new instance
 * is built from scratch.
 */
package com.melsano.launcher;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.melsano.common.R;
import com.zheka.zhekasdk.Zheka;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The click and seek bar listener interfaces are met here only by forwarding each callback to
 * LauncherActivity.
 */
public class CommonLauncherActivity extends LauncherActivity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {

    /**
     * The body runs after LauncherActivity's constructor and field initializers, so every value
     * set here replaces the parent's. Fields named Q, S, T and A are reached by reflection through
     * setValue. Of those, S is later read as the grid's column width (80) and T as its column
     * count (4). The lists all start empty, and setupGrid needs pageViews to hold an entry at
     * index 0 by the time it runs.
     */
    public CommonLauncherActivity() {
        selectedItem = null;
        setValue("Q", 16);
        wallpaperResIds = new int[] {
                R.drawable.w1, R.drawable.w2, R.drawable.w3, R.drawable.w4, R.drawable.w5,
                R.drawable.w6, R.drawable.w7, R.drawable.w8, R.drawable.w9
        };

        enabled = true;
        setValue("S", 80);
        setValue("T", 4);
        pageIndex = 1;
        pageViews = new ArrayList();
        packageNames = new ArrayList();
        appLabels = new ArrayList();
        appIcons = new ArrayList();
        setValue("A", new ArrayList());
    }
	
    /**
     * Matches s as a case-sensitive substring of each cached package name and does not stop at the
     * first hit, so the last match in packageNames decides. For example, with com.a.gallery and
     * then com.b.gallery3d, the input gallery returns the launch intent of com.b.gallery3d. The
     * result is null when nothing matches, and also when that last matching package has no launch
     * activity.
     */
    private Intent findIntent(String s) {
        Intent intent = null;
        for (int i = 0, ii = packageNames.size(); i < ii; i++) {
            if (packageNames.get(i).contains(s)) {
                intent = getPackageManager().getLaunchIntentForPackage(packageNames.get(i));
            }
        }
        return intent;
    }

    /**
     * Builds a fresh GridView and adapter on every call and puts it at index 0 of pageViews,
     * replacing any earlier grid; List.set throws if pageViews is still empty at that point. It is
     * called once from onCreate and again from the package receiver after each install, change or
     * removal.
     */
    private void setupGrid() {
        
        gridView = new GridView(getApplicationContext());
        // The casts unbox Integer values read by reflection; with the constructor's values, the
        // width is 80 and the column count is 4.
        gridView.setColumnWidth((Integer) getValue("S"));
        gridView.setNumColumns((Integer) getValue("T"));
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.FILL_PARENT,
            LinearLayout.LayoutParams.FILL_PARENT);
        
        layoutparams.gravity = Gravity.CENTER;
        // With column stretching, the 4 columns are resized so that together they span the grid's
        // available width, so 80 is the requested width rather than the final one.
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setLayoutParams(layoutparams);
        gridView.setAdapter(new AppGridAdapter(this));
        
        pageViews.set(0, gridView);

        gridView.setSelector(R.drawable.background1);
        gridView.setVerticalScrollBarEnabled(false);

        // Swallow move events so the grid does not scroll
        gridView.setOnTouchListener(new android.view.View.OnTouchListener() {

            public boolean onTouch(View view, MotionEvent motionevent) {
                // Returning true consumes ACTION_MOVE, while down and up pass through so
                // item clicks still fire.
                return motionevent.getAction() == MotionEvent.ACTION_MOVE;
            }

        });
        gridView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

            // Dispatches purely on position: every position from 0 to 15 has a case, and any other
            // position does nothing. Depending on the case, a failure prints a stack trace, shows
            // a toast, or silently does nothing.
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {

                    case 0:
                        Intent emailIntent;

                        try {
                            emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                            emailIntent.setType("text/html");
                            List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(
                                    emailIntent, 0);
                            // The handler list is used only to choose a package, so if no
                            // handler's name matches, the loop ends without starting anything.
                            if (!resInfo.isEmpty()) {
                                for (ResolveInfo info : resInfo) {
                                    // The first handler is picked whose package name contains "email"
                                    // or its activity name contains "mail". Matching ignores case.
                                    if (info.activityInfo.packageName.toLowerCase().contains("email") 
                                            || info.activityInfo.name.toLowerCase().contains("mail")) {
                                        // setPackage narrows the chooser to activities of that one
                                        // app.
                                        emailIntent.setPackage(info.activityInfo.packageName);
                                        startActivity(Intent.createChooser(emailIntent, "Select Client"));
                                        break;
                                    }
                                }
                            }
                        } catch (Exception except) {
                            except.printStackTrace();
                        }

                        break;

                    case 1:
                        Intent calenderIntent = new Intent();
                        // An exact match on the cached package list, unlike findIntent's substring
                        // search. The first package is preferred over the second, and both are
                        // started with the same component class name. With neither installed, the
                        // tap does nothing.
                        if (packageNames.contains("com.android.calendar")) {
                            calenderIntent.setComponent(new ComponentName(
                                    "com.android.calendar", "com.android.calendar.LaunchActivity"));
                            startActivity(calenderIntent);
                            break;
                        } else if (packageNames.contains("com.google.android.calendar")) {
                            calenderIntent.setComponent(new ComponentName(
                                    "com.google.android.calendar",
                                    "com.android.calendar.LaunchActivity"));
                            startActivity(calenderIntent);
                            break;
                        } else {
                            break;
                        }

                    case 2:
                        // album is searched before gallery, so a package matching album wins even
                        // when a gallery package is also present.
                        Intent intent = findIntent("album");
                        if (intent == null) {
                            intent = findIntent("gallery");
                        }

                        if (intent == null) {
                            try {
                                // The fallback carries only a MIME type and no action; any
                                // exception thrown while starting it becomes a toast.
                                Intent oIntent = new Intent();
                                oIntent.setType("image/*");
                                startActivity(oIntent);
                            } catch (Exception ex) {
                                Toast.makeText(getApplicationContext(),
                                        "Error in launching Gallery", Toast.LENGTH_SHORT)
                                        .show();
                            }
                        } else {
                            startActivity(intent);
                        }
                        break;

                    case 3:
                        try {
                            Intent oIntent = new Intent();
                            // Instead of starting an activity, this sends a camera-button key-down
                            // as an ordered broadcast, leaving the response to whatever receivers
                            // handle ACTION_CAMERA_BUTTON.
                            oIntent.setAction(Intent.ACTION_CAMERA_BUTTON);
                            oIntent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(
                                    KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CAMERA));
                            sendOrderedBroadcast(oIntent, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case 4:
                        Intent memoIntent = findIntent("memo");
                        if (memoIntent == null) {
                            memoIntent = findIntent("note");
                        }

                        if (memoIntent != null) {
                            startActivity(memoIntent);
                        } else {
                            try {
                                Intent oIntent = new Intent();
                                oIntent.setType("text/*");
                                startActivity(oIntent);
                            } catch (Exception ex) {
                                Toast.makeText(getApplicationContext(),
                                        "Error in launching app", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;

                    case 5:
                        // clock is searched before alarm. There is no fallback intent here, only a
                        // toast when neither substring matches.
                        Intent clockIntent = findIntent("clock");
                        if (clockIntent == null) {
                            clockIntent = findIntent("alarm");
                        }

                        if (clockIntent != null) {
                            startActivity(clockIntent);
                        } else {
                            Toast.makeText(getApplicationContext(), "Error launching app",
                                    Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case 6:
                        // Only maps is searched, so a package name must contain that exact
                        // lowercase substring.
                        Intent oIntent = findIntent("maps");
                        if (oIntent != null) {
                            startActivity(oIntent);
                        } else {
                            Toast.makeText(getApplicationContext(), "Error launching app",
                                    Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case 7:
                        try {
                            boolean installed = Utils.isPackageInstalled(
                                    "com.google.android.youtube", CommonLauncherActivity.this);
                            if (installed) {
                                // This intent will help you to launch if the package is already
                                // installed
                                startActivity(getPackageManager()
                                        .getLaunchIntentForPackage("com.google.android.youtube"));

                            } else {
                                Intent videoIntent = new Intent();
                                videoIntent.setType("video/*");
                                startActivity(videoIntent);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                        
                    case 8:
                        // Single substring search with a toast when no package name contains
                        // calculator.
                        Intent calculatorIntent = findIntent("calculator");
                        if (calculatorIntent != null) {
                            startActivity(calculatorIntent);
                        } else {
                            Toast.makeText(getApplicationContext(), "Error launching app",
                                    Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case 9:
                        try {
                            boolean installed = Utils.isPackageInstalled(
                                    "com.xmatrixpack.twincamera", CommonLauncherActivity.this);
                            if (installed) {
                                // This intent will help you to launch if the package is already
                                // installed
                                startActivity(getPackageManager().getLaunchIntentForPackage(
                                        "com.xmatrixpack.twincamera"));

                            } else {
                                // The store URI gets an ampersand and a random number appended.
                                // Math.random() * 1000 is a double, so with 0.25 the URI ends in
                                // &250.0. If starting it throws, for example because nothing
                                // handles the market scheme, the catch shows a toast.
                                Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri
                                        .parse("market://details?id=com.xmatrixpack.twincamera&"
                                                + Math.random() * 1000));
                                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(marketIntent);
                            }

                        } catch (Exception ex) {
                            Toast.makeText(getApplicationContext(), "Error launching app",
                                    Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case 10:
                        Intent intent1 = new Intent(CommonLauncherActivity.this,
                                SettingsActivity.class);
                        // Request code 10 makes onActivityResult restart this activity once the
                        // settings screen returns.
                        startActivityForResult(intent1, 10);
                        break;

                    case 12:
                        // A new Zheka instance is created on every tap before its bubble is shown.
                        Zheka zheka = new Zheka(CommonLauncherActivity.this);
                        zheka.setAppID("YOUR_ZHEKA_APP_ID");
                        zheka.showBubble();
                        break;

                    case 13:
                        startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
                        break;

                    case 14:
                        Intent wallpaperIntent = new Intent(CommonLauncherActivity.this,
                        SetWallpaperActivity.class); startActivityForResult(wallpaperIntent,
                        10);
                        break;
                        
                    case 15:
                        try {
                            boolean installed = Utils.isPackageInstalled(
                                    "com.xmatrixpack.animatecamera", CommonLauncherActivity.this);
                            if (installed) {
                                // This intent will help you to launch if the package is already
                                // installed
                                startActivity(getPackageManager().getLaunchIntentForPackage(
                                        "com.xmatrixpack.animatecamera"));

                            } else {
                                // Same install-or-store flow as position 9, for a different
                                // package.
                                Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri
                                        .parse("market://details?id=com.xmatrixpack.animatecamera&"
                                                + Math.random() * 1000));
                                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(marketIntent);
                            }

                        } catch (Exception ex) {
                            Toast.makeText(getApplicationContext(), "Error launching app",
                                    Toast.LENGTH_SHORT).show();
                        }
                        break;
                        

                    // Placed after case 15 but still reached by position 11, since case order
                    // inside a switch does not affect matching. The search URI only serves to find
                    // which app handles market links.
                    case 11:
                        try {
                            Intent allAppsIntent = new Intent();
                            allAppsIntent.setAction(Intent.ACTION_VIEW);
                            allAppsIntent.setData(Uri.parse("market://search?q=foo"));
                            List<ResolveInfo> appList = getPackageManager().queryIntentActivities(
                                    allAppsIntent, 0);
                            // Takes the first resolver; an empty list makes get(0) throw, which
                            // the catch reports as a toast.
                            ResolveInfo resolveInfo = appList.get(0);
                            PackageManager manager = getPackageManager();
                            Intent mainIntent = manager
                                    .getLaunchIntentForPackage(resolveInfo.activityInfo.packageName);
                            if (mainIntent != null) {
                                startActivity(mainIntent);
                            } else {
                                Toast.makeText(getApplicationContext(), "Error launching app",
                                        Toast.LENGTH_SHORT).show();
                            }
                            
                        } catch (Exception ex) {
                            Toast.makeText(getApplicationContext(), "Error launching app",
                                    Toast.LENGTH_SHORT).show();
                        }
                        break;
                }

            }

        });
    }

    /**
     * Invokes a no-argument method declared directly on LauncherActivity by name.
     * getDeclaredMethod does not search superclasses, and setAccessible lets private methods be
     * called. Any failure, including a missing name or an exception thrown inside the method, is
     * printed and swallowed.
     */
    private void callMethod(String s) {
        try {
            Method method = LauncherActivity.class.getDeclaredMethod(s);
            method.setAccessible(true);
            method.invoke(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a field declared on LauncherActivity by name, private ones included. A missing field
     * or a value of the wrong type only prints a stack trace, and the field keeps its previous
     * value.
     */
    private void setValue(String s, Object obj) {
        try {
            Field field = LauncherActivity.class.getDeclaredField(s);
            field.setAccessible(true);
            field.set(this, obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the field cannot be found or read. A caller that casts the result to
     * Integer and unboxes it, as setupGrid does, would then get a NullPointerException.
     */
    private Object getValue(String s) {
        Object obj = null;
        try {
            Field field = LauncherActivity.class.getDeclaredField(s);
            field.setAccessible(true);
            obj = field.get(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Any result for request code 10, including a cancelled one, finishes this instance and starts
     * it again with the same intent, so the new instance rebuilds the grid in onCreate. Other
     * request codes only reach the parent.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10) {
            finish();
            startActivity(getIntent());
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Forwarding overrides like this one add no behaviour here; whatever handling exists for
     * clicks, menus, seek bar changes and lifecycle callbacks lives in LauncherActivity.
     */
    public void onClick(View view) {
        super.onClick(view);
    }

    public boolean onContextItemSelected(MenuItem menuitem) {
        return super.onContextItemSelected(menuitem);
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The first grid is built only after super.onCreate has run, and before the receiver
        // exists.
        setupGrid();
        // Every package broadcast rebuilds the whole grid by calling setupGrid again; with no
        // handler given, onReceive runs on the main thread.
        packageReceiver = new BroadcastReceiver() {

            public void onReceive(Context context, Intent intent) {
                Log.i("CommonLauncherActivity", "Enters here");
                setupGrid();
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        intentFilter.addAction("android.intent.action.PACKAGE_CHANGED");
        intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        // Package broadcasts carry a package: URI as data, so without this scheme the filter would
        // match none of the three actions.
        intentFilter.addDataScheme("package");
        registerReceiver(packageReceiver, intentFilter);

        SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // -1 marks a missing key, so pos is written as 3 only when it was never set and later
        // values are kept; commit writes synchronously.
        if (sharedpreferences.getInt("pos", -1) == -1) {
            sharedpreferences.edit().putInt("pos", 3).commit();
        }
        // Reports RESULT_OK to any caller that started this activity for a result.
        setResult(RESULT_OK);
    }

    public void onCreateContextMenu(ContextMenu contextmenu, View view,
            android.view.ContextMenu.ContextMenuInfo contextmenuinfo) {
        super.onCreateContextMenu(contextmenu, view, contextmenuinfo);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    public void onDestroy() {
        try {
            // Wrapped so that an unregister failure, such as for a receiver that was never
            // registered, does not keep super.onDestroy from running.
            unregisterReceiver(packageReceiver);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem menuitem) {
        // Returns true for every item, unknown ids included, so the parent's handler never sees
        // them. Only the settings item uses request code 10 and so triggers the restart.
        switch (menuitem.getItemId()) {
            case com.melsano.common.R.id.settings: {
                Intent intent = new Intent(this, SettingsActivity.class);
                startActivityForResult(intent, 10);
                break;
            }
            case com.melsano.common.R.id.system_setting: {
                startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
                break;
            }
            default: {
                break;
            }
        }
        return true;
    }

    protected void onPause() {
        super.onPause();
    }

    public void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        super.onProgressChanged(seekbar, i, flag);
    }

    protected void onResume() {
        super.onResume();
    }

    public void onStartTrackingTouch(SeekBar seekbar) {
        super.onStartTrackingTouch(seekbar);
    }

    public void onStopTrackingTouch(SeekBar seekbar) {
        super.onStopTrackingTouch(seekbar);
    }

    public void onWindowFocusChanged(boolean flag) {
        super.onWindowFocusChanged(flag);
    }

    /**
     * Set in onCreate and unregistered in onDestroy; it stays null until onCreate runs.
     */
    BroadcastReceiver packageReceiver;

}
