// Stand-in for shadowsocks' VpnRequestActivity: its launcher asks Android for VPN permission.
package com.github.shadowsocks

import android.app.Activity
import android.net.VpnService

class VpnRequestActivity : Activity() {
    val launcher = Launcher()

    inner class Launcher {
        /** Starts the system's VPN-permission request, or finishes when permission is granted. */
        fun launch(input: Void?) {
            val intent = VpnService.prepare(this@VpnRequestActivity)
            if (intent == null) finish() else startActivityForResult(intent, 1)
        }
    }
}
