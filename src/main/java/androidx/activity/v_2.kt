/*
 * Applies one of a set of single-argument conversions chosen by the fixed kind: system bar
 * resource lookups, URL formatting and component access, opening a file stream, a DataStore
 * corruption fallback, a notification PendingIntent, plugin and provider field reads, coroutine
 * dispatcher filtering and serializer lookup. The instance holds no state except kind, so every
 * call on one instance takes the same branch. Most branches cast p1 first, so the caller must pass
 * the type the kind expects. The else branch covers every kind outside 0 to 22.
 */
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
 * One-argument function whose behaviour is picked by kind. Each branch casts p1 to the type it
 * expects, so an argument of the wrong type throws ClassCastException.
 */
class v_2(
    @JvmField val kind: Int
) : (Any?) -> Any? {

    /**
     * An instance built from a TypeReference has kind = 14, so it always maps a projection to "*".
     * The reference is not kept.
     */
    constructor(reference: TypeReference) : this(14)

    @OptIn(InternalSerializationApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {

        when (kind) {
            0 -> {
                return SystemBarStyle.Companion.b(p1 as Resources)
            }

            1 -> {
                return SystemBarStyle.Companion.c(p1 as Resources)
            }

            2 -> {
                return SystemBarStyle.Companion.a(p1 as Resources)
            }

            3 -> {
                // Concatenation uses URL.toString, so the full external form of the URL appears
                // between angle brackets, followed by a newline that ends the line.
                return "#IMPORT_URL <" + (p1 as URL) + ">\n"
            }

            4 -> {
                // A new stream is opened on each call and the caller owns it and must close it. A
                // missing or unreadable file throws FileNotFoundException.
                return FileInputStream(p1 as File)
            }

            5 -> {
                return (p1 as URL).host
            }

            6 -> {
                // URL.port is -1 when the URL names no explicit port; it is not the protocol's
                // default port.
                return (p1 as URL).port
            }

            7 -> {
                // URL.file includes the query, so a path /a with query x=1 yields /a?x=1.
                return (p1 as URL).file
            }

            8 -> {
                return (p1 as URL).protocol
            }

            9 -> {
                // Logs the corruption at warning level, then returns SessionConfigsSerializer.b as
                // the value to use in its place.
                Log.w(
                    "FirebaseSessions",
                    "CorruptionException in session configs DataStore",
                    p1 as CorruptionException,
                )

                return SessionConfigsSerializer.b
            }

            10 -> {
                val context = p1 as Context

                val adnMainActivityIntent =
                    Intent(
                        context,
                        NavigationActivity::class.java
                    )
                        .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)

                // Request code 0 with FLAG_UPDATE_CURRENT means repeated calls reuse one matching
                // PendingIntent and replace its extras. FLAG_IMMUTABLE keeps receivers from
                // changing the intent, and from API 31 mutability must be declared.
                return PendingIntent.getActivity(
                    context,
                    0,
                    adnMainActivityIntent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            }

            11 -> {
                return (p1 as PluginOptions).toOptionString(false)
            }

            12 -> {
                return (p1 as Plugin).`package`
            }

            13 -> {
                // providerInfo is set only when the ResolveInfo came from a content-provider
                // query; otherwise reading packageName throws NullPointerException.
                return (p1 as ResolveInfo).providerInfo.packageName
            }

            14 -> {
                // The cast only checks the argument type, so every projection gives the same star
                // text whatever its variance or type.
                p1 as KTypeProjection
                return "*"

            }

            15 -> {
                return (p1 as Sequence<Any?>).iterator()
            }

            16 -> {
                // Returns the argument unchanged, null included, so it serves as an identity
                // mapping.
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
                // The first cast throws for anything that is not a context element; an element
                // that is not a CoroutineDispatcher gives null instead.
                return (p1 as CoroutineContext.Element) as? CoroutineDispatcher
            }

            20 -> {
                // Same rule as kind 19, but only an ExecutorCoroutineDispatcher passes; other
                // dispatchers give null.
                return (p1 as CoroutineContext.Element) as? ExecutorCoroutineDispatcher
            }

            21 -> {

                val p: KClass<*> = p1 as KClass<*>

                // A generated or built-in serializer wins. Interfaces without one fall back to
                // polymorphic serialization, and any other class gives null.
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

                // Same lookup as kind 21, but a found serializer is wrapped by nullable so it also
                // encodes and decodes null. If no serializer is found, the result is still null.
                return if (s != null)
                    (s as KSerializer<Any>).nullable
                else
                    null
            }

            else -> {
                // Reached by kind 23 and above and by negative kinds, since kinds 0 to 22 all
                // return or throw earlier.
                return (p1 as UnfetchedProduct).productId
            }
        }

    }

}
