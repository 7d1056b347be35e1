package com.valtavo.lib.feature.naviagation;

import android.app.Activity;

/** The app's main activity, opened from the launcher and from the app's PendingIntent. */
public class NavigationActivity extends Activity {
}
