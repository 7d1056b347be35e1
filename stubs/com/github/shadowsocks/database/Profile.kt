// Stand-in for shadowsocks' Profile and ProfileManager; profiles are kept in memory.
package com.github.shadowsocks.database

class Profile(
    var id: Long = 0,
    var name: String? = null,
    var host: String = "",
    var remotePort: Int = 8388,
    var password: String = "",
    var method: String = "",
    var plugin: String? = null,
    var udpFallback: Long? = null,
    var subscription: SubscriptionStatus = SubscriptionStatus.UserConfigured,
) {
    enum class SubscriptionStatus { UserConfigured, Active, Obsolete }

    val formattedAddress get() = "$host:$remotePort"
}

object ProfileManager {
    val profiles = LinkedHashMap<Long, Profile>()

    /** Stores the profile under a new id. */
    fun createProfile(profile: Profile): Profile {
        profile.id = (profiles.keys.maxOrNull() ?: 0) + 1
        profiles[profile.id] = profile
        return profile
    }
}
