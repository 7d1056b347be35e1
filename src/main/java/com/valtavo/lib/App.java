package com.valtavo.lib;

import android.app.Application;
import android.content.res.Configuration;

import com.github.shadowsocks.Core;

/**
 * Base application of the library. The subclass names the running process and fills the static
 * settings in configure(); onCreate hands the application to shadowsocks' Core.
 */
public abstract class App extends Application {
    public static App instance;
    public static String localeCode;
    public static String versionName;
    public static boolean optionEnabled;
    public static boolean extraOptionEnabled;

    public long startMillis;
    public long intervalMillis;

    public abstract String findProcessName(App app);

    public abstract void configure();

    public static boolean isDarkTheme() {
        return (instance.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Core.INSTANCE.setApp(this);
        Core.INSTANCE.setAppInstance(this);
    }
}
