// Stand-in for kotlinx-coroutines-android's HandlerContext, with its handler visible.
package kotlinx.coroutines.android

import android.os.Handler
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

/** Dispatcher that runs its blocks on the given Android Handler. */
class HandlerContext(val handler: Handler) : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }
}
