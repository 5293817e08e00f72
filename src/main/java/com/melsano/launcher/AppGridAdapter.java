/*
 * Feeds a grid the fixed shortcut cells: the label at position i comes from the shortcut_labels
 * string array and its icon from ICONS at the same i. The two must therefore line up entry for
 * entry, and the array may not hold more labels than ICONS has icons, or getView throws. getView
 * builds a fresh cell on each call through the static cell helper, which LauncherActivity also
 * uses for its app pages.
 */
package com.melsano.launcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melsano.common.R;

/**
 * The 16 fixed shortcuts of the home screen's grid, in the order of CommonLauncherActivity's
 * onItemClick switch.
 */
public class AppGridAdapter extends BaseAdapter {

    private static final int[] ICONS = {
            R.drawable.shortcut_mail, R.drawable.shortcut_calendar, R.drawable.shortcut_photos,
            R.drawable.shortcut_camera, R.drawable.shortcut_notes, R.drawable.shortcut_clock,
            R.drawable.shortcut_maps, R.drawable.shortcut_youtube, R.drawable.shortcut_calculator,
            R.drawable.shortcut_twin_camera, R.drawable.shortcut_settings,
            R.drawable.shortcut_market, R.drawable.shortcut_zheka,
            R.drawable.shortcut_system_settings, R.drawable.shortcut_wallpaper,
            R.drawable.shortcut_animate_camera
    };

    private final Context context;
    private final String[] labels;

    public AppGridAdapter(Context context) {
        this.context = context;
        labels = context.getResources().getStringArray(R.array.shortcut_labels);
    }

    public int getCount() {
        return labels.length;
    }

    public Object getItem(int i) {
        return labels[i];
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        return cell(context, labels[i], context.getDrawable(ICONS[i]));
    }

    /** A grid cell: the icon above its label. */
    static TextView cell(Context context, CharSequence label, Drawable icon) {
        // 48 dp in pixels: at a density of 2.0 this is 96, at 1.5 it is 72, and the cast drops any
        // fraction.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        // setCompoundDrawables draws the icon at its current bounds, so without this call it would
        // draw with zero size.
        icon.setBounds(0, 0, size, size);
        TextView cell = new TextView(context);
        cell.setCompoundDrawables(null, icon, null, null);
        cell.setText(label);
        cell.setTextColor(Color.WHITE);
        cell.setGravity(Gravity.CENTER);
        return cell;
    }
}
