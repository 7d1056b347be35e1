/*
 * Tests the cases of SubscriptionFunction and SubscriptionCallback that an integer picks at
 * construction. Those cases merge fetched profiles, cancel the service's worker, ask for VPN
 * permission, check a flow's emission context, drop a delayed resume, and detach a failed cache
 * editor. Robolectric supplies the service, activities, main looper and VPN shadow. The
 * suppression lets the test use internal coroutine classes such as HandlerContext and
 * SafeCollector.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package com.github.shadowsocks.subscription

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.constraintlayout.motion.widget.a_2
import com.github.shadowsocks.VpnRequestActivity
import com.github.shadowsocks.database.Profile
import com.github.shadowsocks.database.Profile.SubscriptionStatus
import com.github.shadowsocks.database.ProfileManager
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.internal.cache.DiskLruCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService

@RunWith(RobolectricTestRunner::class)
class SubscriptionTest {
    @Test
    fun mergeCreatesNewUpdatesObsoleteAndKeepsActive() {
        val obsolete = Profile(id = 7, name = "a", host = "h", remotePort = 1, password = "old",
            subscription = SubscriptionStatus.Obsolete)
        val active = Profile(id = 8, name = "b", host = "h", remotePort = 2, password = "kept",
            subscription = SubscriptionStatus.Active)
        // Stored profiles are keyed by name plus host:port, the same text as
        // Profile.formattedAddress.
        val stored = LinkedHashMap<Any?, Any?>(mapOf(Pair("a", "h:1") to obsolete, Pair("b", "h:2") to active))
        val seenIds = LinkedHashSet<Long?>()
        // Case 0 merges one fetched profile into the stored map; in this test only the revived
        // obsolete profile's id lands in seenIds.
        val merge = SubscriptionFunction(0, stored, seenIds)

        // A fetched profile with the key of an obsolete one updates that same object in place.
        val updated = merge(Profile(name = "a", host = "h", remotePort = 1, password = "new", method = "aes",
            plugin = "obfs", udpFallback = 3)) as Profile
        assertSame(obsolete, updated)
        // The revived profile keeps id 7, takes password, method, plugin and UDP fallback from the
        // fetched copy, and turns Active.
        assertEquals(listOf(7L, "new", "aes", "obfs", 3L, SubscriptionStatus.Active),
            listOf(updated.id, updated.password, updated.method, updated.plugin, updated.udpFallback, updated.subscription))
        assertEquals(setOf(7L), seenIds)

        // An active match is returned as is, and its password is not overwritten.
        assertSame(active, merge(Profile(name = "b", host = "h", remotePort = 2, password = "other")))
        assertEquals("kept", active.password)

        // With no match, the profile is created through ProfileManager, which gives it a fresh id,
        // stored under its key and marked Active, while seenIds stays {7}.
        val created = merge(Profile(name = "c", host = "h", remotePort = 3)) as Profile
        assertNotEquals(0L, created.id)
        assertSame(created, ProfileManager.profiles[created.id])
        assertSame(created, stored[Pair("c", "h:3")])
        assertEquals(SubscriptionStatus.Active, created.subscription)
        assertEquals(setOf(7L), seenIds)
    }

    @Test
    fun callbackCancelsTheWorker() {
        // setupService creates the service and runs onCreate.
        val service = Robolectric.setupService(SubscriptionService::class.java)
        val worker = Job()
        service.worker = worker
        // Case 0 of the callback holds the service and cancels its worker; the test passes null
        // for both arguments.
        SubscriptionCallback(service, 0).invoke(null, null)
        assertTrue(worker.isCancelled)
    }

    @Test
    fun callbackRequestsVpnPermission() {
        // A null prepare result means permission is already granted, so case 1 finishes the
        // activity.
        ShadowVpnService.setPrepareResult(null)
        val granted = Robolectric.buildActivity(VpnRequestActivity::class.java).setup().get()
        SubscriptionCallback(granted, 1).invoke(null, null)
        assertTrue(granted.isFinishing)

        val request = Intent("android.net.vpn.action.PREPARE")
        // A non-null prepare result is the system request, which case 1 starts instead of
        // finishing.
        ShadowVpnService.setPrepareResult(request)
        val asking = Robolectric.buildActivity(VpnRequestActivity::class.java).setup().get()
        SubscriptionCallback(asking, 1).invoke(null, null)
        assertEquals(request.action, shadowOf(asking).nextStartedActivity.action)
        assertFalse(asking.isFinishing)
    }

    @Test
    fun callbackChecksTheEmissionContext() {
        // Two elements: a Job and a dispatcher.
        val context = Job() + Dispatchers.Unconfined
        val check = SubscriptionCallback(SafeCollector(FlowCollector<Int> {}, context), 2)
        // Case 2 is a fold step: folding the collector's own context counts 2 elements with no
        // error.
        assertEquals(2, context.fold(0, check))
        // A context with another Job fails the check, since emissions must keep the collection's
        // Job.
        val error = assertThrows(IllegalStateException::class.java) {
            (Job() + Dispatchers.Unconfined).fold(0, check)
        }
        assertTrue(error.message!!.startsWith("Flow invariant is violated"))
    }

    @OptIn(DelicateCoroutinesApi::class)
    @Test
    fun functionRemovesPendingResumeFromHandler() {
        // Wraps a main-looper handler as a coroutine dispatcher so the test can inspect its
        // pending callbacks.
        val dispatcher = HandlerContext(Handler(Looper.getMainLooper()))
        var block: a_2? = null
        var resumed = false
        // Unconfined runs the body at once up to the suspension, so block is set before the next
        // check.
        GlobalScope.launch(Dispatchers.Unconfined) {
            suspendCancellableCoroutine<Unit> {
                block = a_2(it)
                // The resume is deferred by 1000 ms on the handler.
                dispatcher.handler.postDelayed(block!!, 1000)
            }
            resumed = true
        }
        assertTrue(dispatcher.handler.hasCallbacks(block!!))
        // Case 1 removes the pending runnable from the dispatcher's handler.
        SubscriptionFunction(1, dispatcher, block).invoke(null)
        // Advancing 2 seconds passes the 1000 ms delay, so a leftover callback would have run and
        // set resumed.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
        assertFalse(dispatcher.handler.hasCallbacks(block!!))
        assertFalse(resumed)
    }

    @Test
    fun functionDetachesEditorAfterWriteFailure() {
        val cache = DiskLruCache()
        val editor = cache.edit("key").apply { value = "value" }
        // Case 2 handles a write failure: given the exception, it detaches the editor.
        SubscriptionFunction(2, cache, editor).invoke(IOException("disk full"))
        // Once detached, commit fails and no entry appears for the key.
        assertThrows(IllegalStateException::class.java) { editor.commit() }
        assertFalse(cache.entries.containsKey("key"))
    }
}
