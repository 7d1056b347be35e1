/*
 * Maps a fixed integer kind to one of a set of zero-argument producers: system services and
 * package data read through Core.app, a reflective field handle, a storage-encryption check, the
 * set of accepted signing certificates, a calling-user hash, a directionality lookup table and a
 * Unit serial descriptor. The kind is the only state and is set once at construction, so each
 * instance always runs the same branch. Nothing is cached here, so each invoke call repeats its
 * lookup and builds a new result where the branch constructs one. Core.app must be ready before
 * any branch that reads it is invoked.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package androidx.activity

import android.app.ActivityManager
import android.app.NotificationManager
import android.app.admin.DevicePolicyManager
import android.content.ClipboardManager
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.ConnectivityManager
import android.os.Binder
import android.os.Build
import android.os.UserManager
import android.util.Base64

import androidx.activity.result.ActivityResultRegistry
import androidx.core.content.ContextCompat

import com.github.shadowsocks.Core
import com.github.shadowsocks.utils.DeviceStorageApp

import kotlin.text.CharDirectionality

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.ObjectSerializer

/**
 * Zero-argument factory whose result is picked by kind. Every value of kind gives one fixed type of
 * object, and any value outside 0 to 13 gives the Unit descriptor.
 */
class o_2(
    @JvmField val kind: Int,
) : () -> Any? {

    /**
     * An instance built from an ObjectSerializer has kind = 14, which matches no case, so it always
     * takes the else branch. The serializer argument is not kept.
     */
    constructor(serializer: ObjectSerializer<*>) : this(14)

    @OptIn(InternalSerializationApi::class)
    override fun invoke(): Any? {
        // Each branch returns directly, so there is no fall-through. Results are typed Any?, so
        // callers must cast to the type that matches the kind, for example Boolean for kind 8 and
        // Int for kind 12.
        when (kind) {
            0 -> return ImmLeaksCleaner.c()
            1 -> return ActivityResultRegistry.a()
            2 -> {
                // Class.forName throws ClassNotFoundException on a runtime without this class, and
                // getDeclaredField throws NoSuchFieldException if pid is absent; neither is caught
                // here.
                val property = Class.forName("java.lang.ProcessManager\$ProcessImpl").getDeclaredField("pid")
                // Lifting the access check lets callers read the field through the returned handle
                // with Field.get without an IllegalAccessException when the field is not public.
                property.setAccessible(true)
                return property
            }
            // The !! turns a missing service into a NullPointerException instead of a null result;
            // kinds 4, 5, 9 and 10 follow the same rule.
            3 -> return ContextCompat.getSystemService(Core.app, ConnectivityManager::class.java)!!
            4 -> return ContextCompat.getSystemService(Core.app, NotificationManager::class.java)!!
            5 -> return ContextCompat.getSystemService(Core.app, UserManager::class.java)!!
            6 -> return Core.getPackageInfo(Core.app.packageName)
            // Below API 24, or while Core.appInstance is null, the plain application context is
            // returned; otherwise it is wrapped in DeviceStorageApp.
            7 -> return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || Core.appInstance == null) Core.app else DeviceStorageApp(Core.app)
            8 -> {
                // Per-user encryption status exists only from API 24, so older devices report
                // false without querying.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    return false
                }
                return try {
                    val manager = ContextCompat.getSystemService(Core.app, DevicePolicyManager::class.java)
                    // True only for ENCRYPTION_STATUS_ACTIVE_PER_USER. Any other status, such as
                    // ACTIVE or INACTIVE, gives false, as does a missing DevicePolicyManager.
                    manager != null && manager.storageEncryptionStatus == DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE_PER_USER
                } catch (e: RuntimeException) {
                    false
                }
            }
            9 -> return ContextCompat.getSystemService(Core.app, ActivityManager::class.java)!!
            10 -> return ContextCompat.getSystemService(Core.app, ClipboardManager::class.java)!!
            11 -> {
                // The app's own signing certificates plus two bundled certificates
                val packageInfo = Core.packageInfo.value as PackageInfo
                // SigningInfo replaced the deprecated signatures field in API 28, so the source of
                // the signer list depends on the SDK level.
                val apkContentsSigners = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    packageInfo.signingInfo?.apkContentsSigners
                } else {
                    packageInfo.signatures
                }

                // Adding to a Set drops duplicates, so one app signer equal to the first bundled
                // certificate yields two entries, not three. A null signer array throws
                // NullPointerException at the !!, and a string that fails to decode throws
                // IllegalArgumentException.
                return apkContentsSigners!!.toSet() +
                    Signature(
                        Base64.decode(
                            "\n                    |MIIDWzCCAkOgAwIBAgIEUzfv8DANBgkqhkiG9w0BAQsFADBdMQswCQYDVQQGEwJD\n                    |TjEOMAwGA1UECBMFTXlnb2QxDjAMBgNVBAcTBU15Z29kMQ4wDAYDVQQKEwVNeWdv\n                    |ZDEOMAwGA1UECxMFTXlnb2QxDjAMBgNVBAMTBU15Z29kMCAXDTE0MDUwMjA5MjQx\n                    |OVoYDzMwMTMwOTAyMDkyNDE5WjBdMQswCQYDVQQGEwJDTjEOMAwGA1UECBMFTXln\n                    |b2QxDjAMBgNVBAcTBU15Z29kMQ4wDAYDVQQKEwVNeWdvZDEOMAwGA1UECxMFTXln\n                    |b2QxDjAMBgNVBAMTBU15Z29kMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKC\n                    |AQEAjm5ikHoP3w6zavvZU5bRo6Birz41JL/nZidpdww21q/G9APA+IiJMUeeocy0\n                    |L7/QY8MQZABVwNq79LXYWJBcmmFXM9xBPgDqQP4uh9JsvazCI9bvDiMn92mz9HiS\n                    |Sg9V4KGg0AcY0r230KIFo7hz+2QBp1gwAAE97myBfA3pi3IzJM2kWsh4LWkKQMfL\n                    |M6KDhpb4mdDQnHlgi4JWe3SYbLtpB6whnTqjHaOzvyiLspx1tmrb0KVxssry9KoX\n                    |YQzl56scfE/QJX0jJ5qYmNAYRCb4PibMuNSGB2NObDabSOMAdT4JLueOcHZ/x9tw\n                    |agGQ9UdymVZYzf8uqc+29ppKdQIDAQABoyEwHzAdBgNVHQ4EFgQUBK4uJ0cqmnho\n                    |6I72VmOVQMvVCXowDQYJKoZIhvcNAQELBQADggEBABZQ3yNESQdgNJg+NRIcpF9l\n                    |YSKZvrBZ51gyrC7/2ZKMpRIyXruUOIrjuTR5eaONs1E4HI/uA3xG1eeW2pjPxDnO\n                    |zgM4t7EPH6QbzibihoHw1MAB/mzECzY8r11PBhDQlst0a2hp+zUNR8CLbpmPPqTY\n                    |RSo6EooQ7+NBejOXysqIF1q0BJs8Y5s/CaTOmgbL7uPCkzArB6SS/hzXgDk5gw6v\n                    |wkGeOtzcj1DlbUTvt1s5GlnwBTGUmkbLx+YUje+n+IBgMbohLUDYBtUHylRVgMsc\n                    |1WS67kDqeJiiQZvrxvyW6CZZ/MIGI+uAkkj3DqJpaZirkwPgvpcOIrjZy0uFvQM=\n                  ",
                            Base64.DEFAULT,
                        ),
                    ) +
                    Signature(
                        Base64.decode(
                            "\n                    |MIICQzCCAaygAwIBAgIETV9OhjANBgkqhkiG9w0BAQUFADBmMQswCQYDVQQGEwJjbjERMA8GA1UE\n                    |CBMIU2hhbmdoYWkxDzANBgNVBAcTBlB1ZG9uZzEUMBIGA1UEChMLRnVkYW4gVW5pdi4xDDAKBgNV\n                    |BAsTA1BQSTEPMA0GA1UEAxMGTWF4IEx2MB4XDTExMDIxOTA1MDA1NFoXDTM2MDIxMzA1MDA1NFow\n                    |ZjELMAkGA1UEBhMCY24xETAPBgNVBAgTCFNoYW5naGFpMQ8wDQYDVQQHEwZQdWRvbmcxFDASBgNV\n                    |BAoTC0Z1ZGFuIFVuaXYuMQwwCgYDVQQLEwNQUEkxDzANBgNVBAMTBk1heCBMdjCBnzANBgkqhkiG\n                    |9w0BAQEFAAOBjQAwgYkCgYEAq6lA8LqdeEI+es9SDX85aIcx8LoL3cc//iRRi+2mFIWvzvZ+bLKr\n                    |4Wd0rhu/iU7OeMm2GvySFyw/GdMh1bqh5nNPLiRxAlZxpaZxLOdRcxuvh5Nc5yzjM+QBv8ECmuvu\n                    |AOvvT3UDmA0AMQjZqSCmxWIxc/cClZ/0DubreBo2st0CAwEAATANBgkqhkiG9w0BAQUFAAOBgQAQ\n                    |Iqonxpwk2ay+Dm5RhFfZyG9SatM/JNFx2OdErU16WzuK1ItotXGVJaxCZv3u/tTwM5aaMACGED5n\n                    |AvHaDGCWynY74oDAopM4liF/yLe1wmZDu6Zo/7fXrH+T03LBgj2fcIkUfN1AA4dvnBo8XWAm9VrI\n                    |1iNuLIssdhDz3IL9Yg==\n                  ",
                            Base64.DEFAULT,
                        ),
                    )
            }
            12 -> {
                // Hashes the UserHandle of the process that sent the current Binder transaction,
                // or of this process when no incoming call is being handled.
                return Binder.getCallingUserHandle().hashCode()
            }
            13 -> {
                // Builds a new map from each directionality's Int value to its entry; if two
                // entries shared a value, associateBy would keep the later one.
                return CharDirectionality.entries.associateBy { it.value }
            }
            else -> {
                // Also reached by negative kinds and by the ObjectSerializer constructor. It
                // builds a new object-kind descriptor with no elements on every call, so repeated
                // calls never return the same instance.
                return buildSerialDescriptor(
                    "kotlin.Unit",
                    StructureKind.OBJECT,
                )
            }
        }
    }
}
