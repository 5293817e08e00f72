/*
 * Checks that the home screen widget's button opens the launcher: a widget built from layout cn is
 * clicked, and the intent it started is resolved through the package manager. Comparing
 * targetActivity means the resolved entry must be an activity alias whose target is
 * CommonLauncherActivity, since that field is empty for a plain activity.
 */
package com.melsano.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;

import com.melsano.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class AppWidgetTest {

    @Test
    public void widgetButtonOpensTheHomeScreen() {
        Application application = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(application));
        int widgetId = widgets.createWidget(AppWidget.class, R.layout.cn);

        widgets.getViewFor(widgetId).findViewById(R.id.widget_button).performClick();

        Intent started = shadowOf(application).getNextStartedActivity();
        assertEquals(CommonLauncherActivity.class.getName(), application.getPackageManager()
                .resolveActivity(started, 0).activityInfo.targetActivity);
    }
}
