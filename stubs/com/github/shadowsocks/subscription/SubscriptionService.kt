// Stand-in for shadowsocks' SubscriptionService: a Service holding its running update worker.
package com.github.shadowsocks.subscription

import android.app.Service
import android.content.Intent
import android.os.IBinder
import kotlinx.coroutines.Job

class SubscriptionService : Service() {
    var worker: Job? = null

    override fun onBind(intent: Intent?): IBinder? = null
}
