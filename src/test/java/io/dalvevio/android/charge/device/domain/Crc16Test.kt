/*
 * Pins Crc16.compute to fixed values: the nine-digit check string, and empty input, which yields
 * the start value 0x1D0F, that is 7439.
 */
package io.dalvevio.android.charge.device.domain

import org.junit.Assert.assertEquals
import org.junit.Test

class Crc16Test {
    @Test
    fun `matches the check value of CRC-16 with polynomial 0x1021 and start 0x1D0F`() {
        assertEquals(0xE5CC, Crc16.compute("123456789".toByteArray()))
        assertEquals(7439, Crc16.compute(ByteArray(0)))
    }
}
