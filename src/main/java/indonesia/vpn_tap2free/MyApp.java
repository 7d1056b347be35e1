/*
 * Android application entry point that, on creation, registers itself as App.instance, applies
 * fixed settings, starts Firebase, gives secondary processes their own WebView data directory,
 * then builds the Dagger component and injects itself.
 */
package indonesia.vpn_tap2free;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.webkit.WebView;

import com.google.firebase.FirebaseApp;
import com.valtavo.lib.App;
import com.valtavo.lib.injection.AppComponent;
import com.valtavo.lib.injection.DaggerAppComponent;

public class MyApp extends App {
    public MyApp() {
        this.startMillis = 0L;
        // 10800000 ms is 3 hours, since 10800000 / 1000 / 3600 = 3.
        this.intervalMillis = 10800000L;
    }

    @Override // com.valtavo.lib.App
    public final String findProcessName(App app) {
        // Matches the current pid against the running processes and returns null when none
        // matches.
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : ((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses()) {
            if (runningAppProcessInfo.pid == Process.myPid()) {
                return runningAppProcessInfo.processName;
            }
        }
        return null;
    }

    @Override // com.valtavo.lib.App
    public final void configure() {
        App.localeCode = "id";
        App.versionName = "3.183";
        App.optionEnabled = true;
        App.extraOptionEnabled = true;
    }

    @Override // android.app.Application
    public final void onCreate() {
        super.onCreate();
        App.instance = this;
        // configure runs before Firebase setup and injection, so App's static settings are already
        // in place for both.
        configure();
        FirebaseApp.initializeApp(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            try {
                // Only processes other than the main package process get a suffix, and any error,
                // such as WebView already being in use, is ignored.
                if (!getPackageName().equals(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            } catch (Throwable unused) {
            }
        }
        AppComponent.Builder builder = DaggerAppComponent.builder();
        builder.application(this);
        builder.build().inject(this);
    }
}
