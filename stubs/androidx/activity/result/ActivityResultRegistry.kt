// Stand-in for androidx.activity's ActivityResultRegistry, R8-renamed member a only.
package androidx.activity.result

import kotlin.random.Random

object ActivityResultRegistry {
    private const val INITIAL_REQUEST_CODE_VALUE = 0x10000

    /** A random request code at or above 0x10000, clear of the codes apps pick themselves. */
    fun a(): Int = Random.nextInt(Int.MAX_VALUE - INITIAL_REQUEST_CODE_VALUE + 1) + INITIAL_REQUEST_CODE_VALUE
}
