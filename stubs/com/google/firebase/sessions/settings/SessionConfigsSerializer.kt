// Stand-in for Firebase Sessions' session-configs serializer: b is its default value.
package com.google.firebase.sessions.settings

data class SessionConfigs(
    val sessionsEnabled: Boolean?,
    val sessionSamplingRate: Double?,
    val sessionTimeoutSeconds: Int?,
)

object SessionConfigsSerializer {
    /** The configs used when none are stored or the stored ones are corrupt: nothing set. */
    @JvmField val b = SessionConfigs(null, null, null)
}
