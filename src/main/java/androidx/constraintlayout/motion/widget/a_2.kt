package androidx.constraintlayout.motion.widget

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * Runnable posted to a handler for a delay: running it resumes the continuation that waits for
 * that delay.
 */
class a_2(
    @JvmField val continuation: CancellableContinuation<Unit>,
) : Runnable {
    override fun run() {
        continuation.resume(Unit)
    }
}
