/*
 * Builds the home-screen widget's views for every widget id being updated, wiring the widget
 * button so a tap opens LauncherActivity through a PendingIntent.
 */
package com.melsano.launcher;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class AppWidget extends AppWidgetProvider{

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		
		Intent launcherIntent = new Intent(context, LauncherActivity.class);
		// Request code 0 with this same explicit intent matches any earlier PendingIntent, so each
		// update hands out the same token.
		PendingIntent pendingsIntent = PendingIntent.getActivity(context, 0, launcherIntent, 0);
		
		RemoteViews views = new RemoteViews(context.getPackageName(), com.milerix.ilauncher.R.layout.cn);
		views.setOnClickPendingIntent(com.melsano.common.R.id.widget_button, pendingsIntent);
		appWidgetManager.updateAppWidget(appWidgetIds, views);
	}
	
}
