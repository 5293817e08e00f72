/*
 * Builds a paged home screen. onCreate lists every MAIN/LAUNCHER activity into A, plus three
 * parallel lists (package names, labels, icons) that share A's index, and splits them into
 * GridView pages of Q cells after a placeholder at page 0. A SeekBar under the page area picks
 * pageIndex and showPage swaps that page in. App cells carry their index in A as a tag, so onClick
 * can start the matching activity. onResume paints the wallpaper stored as "pos". The lists, A, Q,
 * S, T and wallpaperResIds must be set before onCreate runs, since none is created here.
 */
package com.melsano.launcher;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.melsano.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen base: pages of installed apps, paged with a SeekBar, over the chosen wallpaper.
 * CommonLauncherActivity sets Q, S, T and A by reflection and puts its shortcut grid on page 0.
 */
public class LauncherActivity extends Activity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {

    // Apps a page holds, column width and columns.
    private int Q;
    private int S;
    private int T;
    // The launchable activities found.
    private ArrayList<ResolveInfo> A;

    protected Object selectedItem;
    protected static int[] wallpaperResIds;
    protected boolean enabled;
    protected int pageIndex;
    protected ArrayList<View> pageViews;
    protected List<String> packageNames;
    protected List<CharSequence> appLabels;
    protected List<Drawable> appIcons;
    protected GridView gridView;

    private LinearLayout pageArea;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        PackageManager manager = getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        A.addAll(manager.queryIntentActivities(mainIntent, 0));
        for (ResolveInfo info : A) {
            packageNames.add(info.activityInfo.packageName);
            appLabels.add(info.loadLabel(manager));
            appIcons.add(info.loadIcon(manager));
        }

        // Page 0 is the subclass's grid; the app pages follow, at least one.
        pageViews.add(new View(this));
        // Steps by Q through A: with 21 apps and a Q of 16 it adds [0,16) and [16,21), then stops
        // at 32, leaving three pages. The size test adds one empty page [0,0) when no app is
        // found. Q must be positive when apps exist, or first never grows.
        for (int first = 0; first < A.size() || pageViews.size() == 1; first += Q) {
            pageViews.add(appPage(first, Math.min(first + Q, A.size())));
        }

        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        pageArea = new LinearLayout(this);
        // Height 0 with weight 1 gives the page area all the height the SeekBar leaves.
        screen.addView(pageArea, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        SeekBar seekBar = new SeekBar(this);
        // Progress 0 to max maps one-to-one onto pageViews indexes.
        seekBar.setMax(pageViews.size() - 1);
        seekBar.setProgress(pageIndex);
        // Set last, since setMax reports the progress it starts with.
        seekBar.setOnSeekBarChangeListener(this);
        screen.addView(seekBar);
        setContentView(screen);
        showPage();
    }

    private GridView appPage(final int first, final int end) {
        GridView page = new GridView(this);
        page.setColumnWidth(S);
        page.setNumColumns(T);
        page.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        page.setAdapter(new BaseAdapter() {

            public int getCount() {
                return end - first;
            }

            public Object getItem(int i) {
                return packageNames.get(first + i);
            }

            public long getItemId(int i) {
                // Ids and tags use the index in A and the lists, not the position on the page:
                // cell 3 of a page starting at 16 gets 19.
                return first + i;
            }

            public View getView(int i, View view, ViewGroup viewgroup) {
                View cell = AppGridAdapter.cell(LauncherActivity.this, appLabels.get(first + i),
                        appIcons.get(first + i));
                cell.setTag(first + i);
                cell.setOnClickListener(LauncherActivity.this);
                return cell;
            }
        });
        return page;
    }

    private void showPage() {
        // A view can have only one parent, so the shown page is detached first; this also lets a
        // page be added again later.
        pageArea.removeAllViews();
        pageArea.addView(pageViews.get(pageIndex));
    }

    public void onClick(View view) {
        // The tag is the Integer set in appPage. The explicit class name targets that one
        // activity, and NEW_TASK asks for it to run in its own task rather than the launcher's.
        ActivityInfo info = A.get((Integer) view.getTag()).activityInfo;
        startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(info.packageName, info.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.launcher, menu);
        return true;
    }

    protected void onResume() {
        super.onResume();
        int pos = PreferenceManager.getDefaultSharedPreferences(this).getInt("pos", 3);
        // pos indexes wallpaperResIds directly, so a stored value outside the array throws here.
        findViewById(android.R.id.content).setBackgroundResource(wallpaperResIds[pos]);
    }

    public void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        // fromUser is ignored, so a setProgress call from code switches pages too.
        pageIndex = i;
        showPage();
    }

    public void onStartTrackingTouch(SeekBar seekbar) {
    }

    public void onStopTrackingTouch(SeekBar seekbar) {
    }
}
