/*
 * Stand-in for the Zheka ad SDK, an outside library that no registry serves. It keeps only the
 * members the launcher calls, and showBubble shows a Toast naming the app id instead of an ad.
 */
package com.zheka.zhekasdk;

import android.app.Activity;
import android.widget.Toast;

public class Zheka {

    private final Activity activity;
    private String appId;

    public Zheka(Activity activity) {
        this.activity = activity;
    }

    public void setAppID(String appId) {
        this.appId = appId;
    }

    public void showBubble() {
        Toast.makeText(activity, "Zheka ad for " + appId, Toast.LENGTH_SHORT).show();
    }
}
