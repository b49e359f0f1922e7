/*
 * Bitwise 16-bit CRC that feeds each byte most significant bit first and applies no final XOR.
 */
package io.dalvevio.android.charge.device.domain;

/** CRC-16 over the bits of the input, polynomial 0x1021, initial value 7439. */
public abstract class Crc16 {

    public static int compute(byte[] array) {
        int result = 7439;

        for (byte b : array) {
            for (int j = 0; j < 8; ++j) {
                final boolean b2 = (b >> (7 - j) & 0x1) == 0x1;
                final boolean b3 = (result >> 15 & 0x1) == 0x1;
                result <<= 1;
                // The polynomial is applied after the shift when the input bit differs from the
                // old top bit.
                if (b2 ^ b3) {
                    result ^= 0x1021;
                }
            }
        }

        // Only the low 16 bits are meaningful; empty input returns 7439.
        return result & 0xFFFF;
    }
}
