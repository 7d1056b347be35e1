/*
 * Checks that starting the application under Robolectric runs MyApp's setup. App.instance and
 * Core.app must be this MyApp, and configure fills the static settings. Firebase must be
 * initialised with the app's id, and NavigationActivity must open without finishing.
 */
package indonesia.vpn_tap2free

import com.github.shadowsocks.Core
import com.google.firebase.FirebaseApp
import com.valtavo.lib.App
import com.valtavo.lib.R
import com.valtavo.lib.feature.naviagation.NavigationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun appStartsAndOpensNavigation() {
        val app = RuntimeEnvironment.getApplication() as MyApp
        assertSame(app, App.instance)
        assertSame(app, Core.app)
        assertEquals("id", App.localeCode)
        assertEquals("3.183", App.versionName)
        assertTrue(App.optionEnabled && App.extraOptionEnabled)
        // 10800000 ms is 3 hours.
        assertEquals(10800000L, app.intervalMillis)
        assertEquals(app.getString(R.string.google_app_id), FirebaseApp.getInstance().options.applicationId)
        // In the single default process, the process name equals the package name.
        assertEquals(app.packageName, app.findProcessName(app))
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        assertFalse(activity.isFinishing)
    }
}
