/*
 * Merges one parsed subscription profile into the stored profile found under the same map key,
 * returning the profile that should stay mapped there. An already active profile is kept as it is.
 * An obsolete one is refreshed from the replacement's settings and marked active. A missing
 * profile, or one with any other status, is replaced by the parsed profile, which is then
 * persisted.
 */
package com.github.shadowsocks.subscription

import com.github.shadowsocks.database.Profile
import com.github.shadowsocks.database.ProfileManager
import java.util.LinkedHashSet
import timber.log.Timber

class ProfileMerger(
    val seenIds: LinkedHashSet<Long?>,
    val replacement: Profile,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(key: Any?, value: Any?): Any? {
        val profile = value as Profile?
        return when (profile?.subscription) {
            // Active here means an earlier parsed profile in this pass already claimed this name
            // and address, so this replacement is dropped.
            Profile.SubscriptionStatus.Active -> profile.also {
                Timber.i("Duplicate profiles detected. Please use different " +
                        "profile names and/or address:port for better subscription support.")
            }
            // The id goes into the shared seenIds set, so the stored row is reused and only its
            // connection settings change.
            Profile.SubscriptionStatus.Obsolete -> profile!!.apply {
                seenIds += id
                password = replacement.password
                method = replacement.method
                plugin = replacement.plugin
                udpFallback = replacement.udpFallback
                subscription = Profile.SubscriptionStatus.Active
            }
            else -> replacement.apply {
                subscription = Profile.SubscriptionStatus.Active
                ProfileManager.createProfile(this)
            }
        }
    }
}
