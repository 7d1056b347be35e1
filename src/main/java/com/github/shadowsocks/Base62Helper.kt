package com.github.shadowsocks

import java.math.BigInteger

/** Base62 ("0-9A-Za-z") text, read as one big-endian number, to the UTF-8 text it encodes. */
class Base62Helper {
    companion object {
        private const val ALPHABET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"
        private val BASE = BigInteger.valueOf(62)

        fun decode(text: String): String {
            var value = BigInteger.ZERO
            for (c in text) {
                val digit = ALPHABET.indexOf(c)
                require(digit >= 0) { "Not a Base62 digit: $c" }
                value = value.multiply(BASE).add(BigInteger.valueOf(digit.toLong()))
            }
            val bytes = value.toByteArray()
            // toByteArray adds a zero sign byte when the top bit is set
            val start = if (bytes.size > 1 && bytes[0] == 0.toByte()) 1 else 0
            return String(bytes, start, bytes.size - start, Charsets.UTF_8)
        }
    }
}
