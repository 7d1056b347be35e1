@file:Suppress("INVISIBLE_REFERENCE")

package androidx.activity

import android.content.Context
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.res.Resources
import android.util.Log

import androidx.datastore.core.CorruptionException

import com.android.billingclient.api.UnfetchedProduct
import com.github.shadowsocks.plugin.Plugin
import com.github.shadowsocks.plugin.PluginOptions
import com.google.firebase.sessions.settings.SessionConfigsSerializer
import com.valtavo.lib.feature.naviagation.NavigationActivity

import java.io.File
import java.io.FileInputStream
import java.net.URL

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KClass
import kotlin.reflect.KTypeProjection

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.internal.isInterface
import kotlinx.serialization.serializerOrNull

/**
 * One-argument function whose behaviour is picked by a. Each branch casts p1 to the type it
 * expects, so an argument of the wrong type throws ClassCastException.
 */
class v_2(
    @JvmField val a: Int
)  : (Any?) -> Any? {

    /**
     * An instance built from a TypeReference has a = 14, so it always maps a projection to "*".
     * The reference is not kept.
     */
    constructor(reference: TypeReference) : this(14)

    @OptIn(InternalSerializationApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {

        when (a) {
            0 -> {

                val p1 = p1 as Resources;

                return SystemBarStyle.Companion.b(p1)
            }

            1 -> {

                val p: Resources = p1 as Resources

                return SystemBarStyle.Companion.c(p)
            }

            2 -> {
                val p12: Resources = p1 as Resources

                return SystemBarStyle.Companion.a(p12)
            }

            3 -> {
                val p13 = p1 as URL

                return "#IMPORT_URL <" + p13 + ">\n"
            }

            4 -> {
                val p14 = p1 as File

                // The caller owns the returned stream and must close it.
                return FileInputStream(p14)
            }

            5 -> {
                val p15 = p1 as URL

                return p15.getHost()
            }

            6 -> {
                val p16 = p1 as URL

                // getPort returns -1 when the URL names no explicit port.
                return p16.getPort()
            }

            7 -> {
                val p17 = p1 as URL

                return p17.getFile()
            }

            8 -> {
                val p18 = p1 as URL

                return p18.getProtocol()
            }

            9 -> {

                val str3 = "FirebaseSessions"
                val message =
                    "CorruptionException in session configs DataStore"

                Log.w(
                    str3,
                    message,
                    p1 as CorruptionException,
                )

                // After logging, the corrupt data is replaced by this default value, so the read
                // does not fail.
                return SessionConfigsSerializer.b
            }

            10 -> {
                val p110 = p1 as Context

                val adnMainActivityIntent =
                    Intent(
                        p110,
                        NavigationActivity::class.java
                    )
                        .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)

                return PendingIntent.getActivity(
                    p110,
                    0,
                    adnMainActivityIntent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            }

            11 -> {

                val p19: PluginOptions = p1 as PluginOptions

                return p19.toOptionString(false as Boolean)
            }

            12 -> {
                val p20 = p1 as Plugin

                return p20.`package`
            }

            13 -> {

                val p21 = p1 as ResolveInfo

                // providerInfo is set only when the ResolveInfo came from a content-provider
                // query. Otherwise this throws NullPointerException.
                return p21.providerInfo.packageName
            }

            14 -> {
                p1 as KTypeProjection
                return "*"

            }

            15 -> {

                val p22 = p1 as Sequence<Any?>

                return p22.iterator()
            }

            16 -> {
                return p1
            }

            17 -> {
                return p1 == null
            }

            18 -> {

                // The searched array is always null here, so this always throws.
                val elements: Array<Any?>? = null

                elements!!.contains(p1)

                throw NullPointerException()
            }

            19 -> {

                val element = p1 as CoroutineContext.Element

                // An element that is not a dispatcher yields null, not an exception.
                return element as? CoroutineDispatcher
            }

            20 -> {

                val element = p1 as CoroutineContext.Element

                return element as? ExecutorCoroutineDispatcher
            }

            21 -> {

                val p: KClass<*> = p1 as KClass<*>

                // A class with no generated serializer still gets a PolymorphicSerializer if it is
                // an interface. Any other such class gives null.
                return p.serializerOrNull()
                    ?: if (p.isInterface())
                        PolymorphicSerializer(p)
                    else
                        null
            }

            22 -> {

                val k: KClass<*> = p1 as KClass<*>

                var s: KSerializer<*>? = k.serializerOrNull()

                if (s == null) {

                    if (k.isInterface())
                        s = PolymorphicSerializer(k)
                    else
                        s = null
                }

                var s1: KSerializer<*>?

                if (s != null)
                    // This uses the same lookup as case 21, then wraps the result so it also
                    // accepts null values.
                    s1 = (s as KSerializer<Any>).nullable
                else
                    s1 = null

                return s1
            }

            else -> {

                val p24: UnfetchedProduct =
                    p1 as UnfetchedProduct

                return p24.getProductId()
            }
        }

    }

}
