/*
 * Lists every wallpaper in LauncherActivity.wallpaperResIds as a full-width strip 96 dp tall
 * inside a scroll view, each tagged with its array index. A tap stores that index as "pos", the
 * key LauncherActivity.onResume reads to pick the background, then returns RESULT_OK and finishes.
 */
package com.melsano.launcher;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Shows the home screen's wallpapers; the one tapped is stored as "pos".
 */
public class SetWallpaperActivity extends Activity implements View.OnClickListener {

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        int height = (int) (96 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < LauncherActivity.wallpaperResIds.length; i++) {
            ImageView image = new ImageView(this);
            image.setImageResource(LauncherActivity.wallpaperResIds[i]);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            // This Integer index is what onClick writes, so pos and the array stay in step.
            image.setTag(i);
            image.setOnClickListener(this);
            list.addView(image, LinearLayout.LayoutParams.MATCH_PARENT, height);
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(list);
        setContentView(scrollView);
    }

    public void onClick(View view) {
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putInt("pos", (Integer) view.getTag()).commit();
        setResult(RESULT_OK);
        finish();
    }
}
