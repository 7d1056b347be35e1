/*
 * Acts as one of three single-argument callbacks, chosen by kind. Kind 0 merges a parsed profile
 * into a shared map keyed by name and formatted address, using ProfileMerger and a set of reused
 * ids. Kind 1 removes a pending callback from a HandlerContext's handler. Any other kind passes a
 * DiskLruCache, its editor and an IOException to Editor.a.
 */
package com.github.shadowsocks.subscription

import androidx.constraintlayout.motion.widget.a_2
import com.github.shadowsocks.database.Profile
import java.io.IOException
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import kotlinx.coroutines.android.HandlerContext
import okhttp3.internal.cache.DiskLruCache

class SubscriptionFunction(
    val kind: Int,
    val state: Any?,
    val extra: Any?,
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // Merge the parsed profile into the existing ones, keyed by name and address
                val oldMap = state as LinkedHashMap<Any?, Any?>
                val seenIds = extra as LinkedHashSet<Long?>
                val p = value as Profile
                // compute gives ProfileMerger the current value, or null. Every merger branch
                // returns a profile, so the non-null assertion holds. For example, two parsed
                // profiles with the same name and address: the second finds an active entry and
                // gets the stored profile back.
                return oldMap.compute(Pair(p.name, p.formattedAddress),
                    ProfileMerger(seenIds, p))!! as Profile
            }
            1 -> {
                (state as HandlerContext).handler.removeCallbacks(extra as a_2)
                return Unit
            }
            else -> {
                return DiskLruCache.Editor.a(state as DiskLruCache,
                    extra as DiskLruCache.Editor,
                    value as IOException)
            }
        }
    }
}
