/*
 * Exercises the one-argument cases v_2(n) and the zero-argument cases o_2(n) under Robolectric, so
 * Android resources, services and shadows exist. The integer passed at construction picks the
 * case, and each assertion pins the value that case must give for a given input. Some checks first
 * change the environment (night qualifier, encryption status, signing info) and then call the same
 * case again.
 */
package androidx.activity

import android.app.ActivityManager
import android.app.NotificationManager
import android.app.admin.DevicePolicyManager
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.net.ConnectivityManager
import android.os.Binder
import android.os.UserManager
import android.util.Log
import androidx.datastore.core.CorruptionException
import com.android.billingclient.api.UnfetchedProduct
import com.github.shadowsocks.plugin.Plugin
import com.github.shadowsocks.plugin.PluginOptions
import com.github.shadowsocks.utils.DeviceStorageApp
import com.google.firebase.sessions.settings.SessionConfigsSerializer
import com.valtavo.lib.feature.naviagation.NavigationActivity
import com.wg.TunnelManager_Factory
import java.io.File
import java.io.FileInputStream
import java.lang.reflect.Field
import java.net.URL
import kotlin.reflect.KTypeProjection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LambdasTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun oneArgumentBranches() {
        // In the default day configuration only case 0 gives true for these resources.
        assertEquals(listOf(true, false, false), (0..2).map { v_2(it)(app.resources) })
        // Adds the night qualifier for the rest of this test; Robolectric restores the
        // configuration before the next test.
        RuntimeEnvironment.setQualifiers("+night")
        // Case 2 follows night mode: false by day above, true now.
        assertEquals(true, v_2(2)(app.resources))

        val url = URL("https://vpn.example.org:8443/api/list?x=1")
        // Case 3 wraps the URL as an "#IMPORT_URL <url>" line ending in a newline.
        assertEquals("#IMPORT_URL <$url>\n", v_2(3)(url))
        // Cases 5 to 8 give host, port, path with query, and protocol, in that order.
        assertEquals(listOf("vpn.example.org", 8443, "/api/list?x=1", "https"), (5..8).map { v_2(it)(url) })
        // Without an explicit port, case 6 gives -1, as URL.getPort does.
        assertEquals(-1, v_2(6)(URL("https://vpn.example.org/")))

        val file = File.createTempFile("config", ".txt").apply { writeText("remote vpn") }
        // Case 4 opens the file for reading; use closes the stream after the bytes are read.
        assertEquals("remote vpn", (v_2(4)(file) as FileInputStream).use { it.readBytes().decodeToString() })

        // Case 9 turns a corrupt store into the default configs object, the very same instance.
        assertSame(SessionConfigsSerializer.b, v_2(9)(CorruptionException("bad", null)))
        // It also logs exactly one warning under FirebaseSessions; single fails on zero or several
        // entries.
        assertEquals(Log.WARN, ShadowLog.getLogsForTag("FirebaseSessions").single().type)

        // Case 10 builds a PendingIntent from the application; the shadow exposes the intent it
        // wraps.
        val pending = shadowOf(v_2(10)(app) as android.app.PendingIntent)
        assertTrue(pending.isActivityIntent)
        assertEquals(NavigationActivity::class.java.name, pending.savedIntent.component!!.className)

        val options = PluginOptions("obfs-local").apply { put("obfs", "http"); put("host", "a;b=c") }
        // Case 11 puts the id first and escapes ';' and '=' with one backslash each (written
        // doubled in Kotlin source), so the host value a;b=c becomes a\;b\=c.
        assertEquals("obfs-local;obfs=http;host=a\\;b\\=c", v_2(11)(options))
        assertEquals("com.example.plugin", v_2(12)(Plugin("com.example.plugin")))
        // Case 13 reads the package name from the providerInfo of a ResolveInfo.
        val provider = ResolveInfo().apply { providerInfo = ProviderInfo().apply { packageName = "com.example.p" } }
        assertEquals("com.example.p", v_2(13)(provider))
        assertEquals("*", v_2(14)(KTypeProjection.STAR))
        // Case 15 gives the sequence's iterator, which yields 1 and then 2.
        assertEquals(listOf(1, 2), (v_2(15)(sequenceOf(1, 2)) as Iterator<*>).asSequence().toList())
        assertEquals("x", v_2(16)("x"))
        // Case 17 tests for null; case 18 throws NullPointerException even for the non-null "x".
        assertEquals(listOf(true, false), listOf(v_2(17)(null), v_2(17)("x")))
        assertThrows(NullPointerException::class.java) { v_2(18)("x") }

        // Case 19 returns the argument for Dispatchers.Default and null for a Job; case 20 returns
        // Default but null for Unconfined, another dispatcher.
        assertSame(Dispatchers.Default, v_2(19)(Dispatchers.Default))
        assertNull(v_2(19)(Job()))
        assertSame(Dispatchers.Default, v_2(20)(Dispatchers.Default))
        assertNull(v_2(20)(Dispatchers.Unconfined))

        // Case 21 looks up a serializer for a class: the built-in one for String, a
        // PolymorphicSerializer for an interface, null for a class that has none.
        assertEquals("kotlin.String", (v_2(21)(String::class) as KSerializer<*>).descriptor.serialName)
        assertTrue(v_2(21)(Runnable::class) is PolymorphicSerializer<*>)
        assertNull(v_2(21)(File::class))
        // Case 22 does the same lookup but gives a nullable serializer.
        assertTrue((v_2(22)(String::class) as KSerializer<*>).descriptor.isNullable)
        assertNull(v_2(22)(File::class))

        assertEquals("pro_monthly", v_2(23)(UnfetchedProduct("pro_monthly")))
    }

    @Test
    fun zeroArgumentBranches() {
        // Case 0 returns three reflected fields, checked by name and in this order.
        assertEquals(listOf("mH", "mServedView", "mNextServedView"), (o_2(0)() as List<*>).map { (it as Field).name })
        // Case 1 yields a number at or above 0x10000.
        assertTrue(o_2(1)() as Int >= 0x10000)
        // Case 2 loads a class missing from the test classpath, so it throws.
        assertThrows(ClassNotFoundException::class.java) { o_2(2)() }
        // Cases 3 to 5 fetch three system services in this order; !! fails if one is null.
        assertEquals(listOf(ConnectivityManager::class, NotificationManager::class, UserManager::class),
            (3..5).map { o_2(it)()!!::class })
        assertTrue(o_2(9)() is ActivityManager && o_2(10)() is ClipboardManager)
        // Case 6 gives the PackageInfo of this application.
        assertEquals(app.packageName, (o_2(6)() as PackageInfo).packageName)
        // Case 7 gives a context on device-protected storage.
        assertTrue((o_2(7)() as DeviceStorageApp).isDeviceProtectedStorage)

        // Case 8 reports storage encryption: false by default, true once the DevicePolicyManager
        // shadow reports ACTIVE_PER_USER.
        assertEquals(false, o_2(8)())
        shadowOf(app.getSystemService(DevicePolicyManager::class.java))
            .setStorageEncryptionStatus(DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE_PER_USER)
        assertEquals(true, o_2(8)())

        val signer = Signature("0102")
        // Puts one signer on the installed package so case 11 can read it back.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signingInfo =
            SigningInfo().also { shadowOf(it).setSignatures(arrayOf(signer)) }
        val signatures = o_2(11)() as Set<*>
        // Case 11 gives three signatures, one of them that signer.
        assertEquals(3, signatures.size)
        assertTrue(signer in signatures)

        // Case 12 equals the hash code of the calling user handle.
        assertEquals(Binder.getCallingUserHandle().hashCode(), o_2(12)())
        val directionality = o_2(13)() as Map<*, *>
        // Case 13 maps each directionality's value to its enum entry; equal sizes mean no two
        // entries share a key.
        assertEquals(CharDirectionality.entries.size, directionality.size)
        assertEquals(CharDirectionality.RIGHT_TO_LEFT, directionality[CharDirectionality.RIGHT_TO_LEFT.value])
        val unit = o_2(14)() as SerialDescriptor
        // Case 14 is the descriptor for Unit, of object kind.
        assertEquals("kotlin.Unit", unit.serialName)
        assertEquals(StructureKind.OBJECT, unit.kind)

        // The factory must produce a TunnelManager.
        assertNotNull(TunnelManager_Factory().get())
    }
}
