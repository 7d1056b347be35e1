// Stand-in for OkHttp's DiskLruCache: entries in memory, edited through an Editor.
package okhttp3.internal.cache

import java.io.IOException

class DiskLruCache {
    val entries = HashMap<String, String>()

    fun edit(key: String) = Editor(this, key)

    class Editor(private val cache: DiskLruCache, private val key: String) {
        var value: String? = null
        private var detached = false

        /** Writes the value into the cache; an editor detached after a write failure can't. */
        fun commit() = synchronized(cache) {
            check(!detached) { "editor detached" }
            cache.entries[key] = value!!
        }

        companion object {
            /** After a write failure, detaches the editor under the cache's lock. */
            @JvmStatic
            fun a(cache: DiskLruCache, editor: Editor, e: IOException) = synchronized(cache) {
                editor.detached = true
            }
        }
    }
}
