// Stand-in for androidx.activity's ImmLeaksCleaner, R8-renamed member c only.
package androidx.activity

import android.view.inputmethod.InputMethodManager

object ImmLeaksCleaner {
    /** Marker for an InputMethodManager that lacks the fields the cleaner needs. */
    object FailedInitialization

    /** InputMethodManager's mH, mServedView and mNextServedView fields, made accessible. */
    fun c(): Any = try {
        listOf("mH", "mServedView", "mNextServedView").map {
            InputMethodManager::class.java.getDeclaredField(it).apply { isAccessible = true }
        }
    } catch (e: NoSuchFieldException) {
        FailedInitialization
    }
}
