/*
 * Acts as one of three callbacks, chosen by kind. Kind 0 cancels a SubscriptionService worker, and
 * kind 1 starts the VpnRequestActivity launcher. Any other kind is a fold step over a
 * CoroutineContext. It checks each element against the SafeCollector's collectContext and either
 * raises the running count or poisons it with Int.MIN_VALUE. The Job element gets a stricter check
 * through its chain of parent jobs.
 */
@file:Suppress("INVISIBLE_REFERENCE", "DEPRECATION_ERROR", "OPT_IN_USAGE_ERROR")

package com.github.shadowsocks.subscription

import android.content.Context
import android.content.Intent
import com.github.shadowsocks.VpnRequestActivity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ChildHandle
import kotlinx.coroutines.Job
import kotlinx.coroutines.JobSupport
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine

class SubscriptionCallback(
    val owner: Any?,
    val kind: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                // Stop the running subscription update
                (owner as SubscriptionService).worker?.cancel()
                return Unit
            }
            1 -> {
                (owner as VpnRequestActivity).launcher.launch(null)
                return Unit
            }
            else -> {
                // acc is the fold's running count, and p2 is the current context element.
                val acc = p1 as Int
                val context = p2 as CoroutineContext.Element
                val key = context.key
                val previousChild = (owner as SafeCollector<*>).collectContext[key]
                // A Job need not be the same instance, because scope coroutines may wrap the
                // collector's job.
                if (key === Job) {
                    val expectedParent = previousChild as Job?
                    // Walk up through scope coroutines until the expected parent or a non-scope job is reached
                    var newChild: Job? = context as Job
                    var actualParent: Job? = null
                    while (newChild != null) {
                        // The walk stops at the expected parent or at the first job that is not a
                        // ScopeCoroutine. If a parentHandle is null, the loop ends with
                        // actualParent still null.
                        if (newChild === expectedParent || newChild !is ScopeCoroutine<*>) {
                            actualParent = newChild
                            break
                        }
                        val handle: ChildHandle? = (newChild as JobSupport).parentHandle
                        newChild = handle?.parent
                    }
                    // error throws IllegalStateException, which aborts emission from a coroutine
                    // outside the collector's job tree.
                    if (actualParent !== expectedParent) {
                        error("Flow invariant is violated:\n" +
                                "\t\tEmission from another coroutine is detected.\n" +
                                "\t\tChild of $actualParent, expected child of $expectedParent.\n" +
                                "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                                "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                    }
                    // With no Job in collectContext, the Job element adds nothing. For example,
                    // acc 2 with an expected parent gives 3.
                    return if (expectedParent == null) acc else acc + 1
                }
                // Any other element must be the same instance. For example, acc 1 with a matching
                // dispatcher gives 2, and a different dispatcher gives Int.MIN_VALUE.
                return if (context !== previousChild) Int.MIN_VALUE else acc + 1
            }
        }
    }
}
