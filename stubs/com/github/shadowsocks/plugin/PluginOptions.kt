// Stand-in for shadowsocks' Plugin and PluginOptions.
package com.github.shadowsocks.plugin

class Plugin(val `package`: String)

class PluginOptions(var id: String = "") : LinkedHashMap<String, String?>() {
    /** "id;key=value;..." (without the id when trimId), with '\', '=' and ';' escaped by '\'. */
    fun toOptionString(trimId: Boolean): String {
        val options = entries.map { (key, value) -> if (value == null) escape(key) else escape(key) + "=" + escape(value) }
        return (if (trimId) options else listOf(escape(id)) + options).joinToString(";")
    }

    private fun escape(text: String) = text.replace("\\", "\\\\").replace("=", "\\=").replace(";", "\\;")
}
