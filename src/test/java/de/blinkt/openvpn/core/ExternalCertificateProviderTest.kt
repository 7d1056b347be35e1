/*
 * Checks that the binder proxy for an external certificate provider passes each call and its
 * arguments to the provider and returns its answers unchanged, null extras included.
 */
package de.blinkt.openvpn.core

import android.os.Bundle
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExternalCertificateProviderTest {
    /** The certificate provider app on the other side of the binder. */
    private class Provider : ExternalCertificateProvider.Stub() {
        /**
         * Starts non-null, so the null check below proves null was passed through.
         */
        var extras: Bundle? = Bundle()

        override fun getBundle() = Bundle().apply { putString("alias", "vpn") }

        override fun getCertificate() = byteArrayOf(1, 2, 3)

        override fun signData(data: ByteArray) = data.reversedArray()

        override fun signDataWithExtras(data: ByteArray, extras: Bundle?): ByteArray {
            this.extras = extras
            // Appends the salt byte, or 0 when extras is null, so [1] with salt 9 gives [1, 9].
            return data + (extras?.getByte("salt") ?: 0)
        }
    }

    private val provider = Provider()
    /**
     * The proxy's remote is the local provider, so calls reach it without a separate process.
     */
    private val proxy = ExternalCertificateProvider.Stub.Proxy().apply { remote = provider }

    @Test
    fun proxyCallsTheProvider() {
        assertArrayEquals(byteArrayOf(1, 2, 3), proxy.certificate)
        assertEquals("vpn", proxy.bundle.getString("alias"))
        assertArrayEquals(byteArrayOf(3, 2, 1), proxy.signData(byteArrayOf(1, 2, 3)))
        val extras = Bundle().apply { putByte("salt", 9) }
        assertArrayEquals(byteArrayOf(1, 9), proxy.signDataWithExtras(byteArrayOf(1), extras))
        assertEquals(9.toByte(), provider.extras!!.getByte("salt"))
    }

    @Test
    fun nullExtrasReachTheProviderAsNull() {
        assertArrayEquals(byteArrayOf(1, 0), proxy.signDataWithExtras(byteArrayOf(1), null))
        assertNull(provider.extras)
    }
}
