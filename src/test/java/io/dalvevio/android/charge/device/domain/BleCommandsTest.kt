/*
 * Checks BleCommands' byte layouts by building commands and reading fields back at fixed offsets,
 * and parses a hand-built status buffer. The framing is checked against Crc16. The signing test
 * makes a P-256 key under Bouncy Castle and verifies the command's signature slot with the public
 * key, so the signed bytes must be the frame with that slot zeroed.
 */
package io.dalvevio.android.charge.device.domain

import io.dalvevio.android.charge.device.model.FenraNiaDB
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.KeyPairGenerator
import java.security.Security
import java.security.Signature
import java.security.interfaces.ECPrivateKey
import java.security.spec.ECGenParameterSpec
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPublicKey
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class BleCommandsTest {
    /**
     * Reads two bytes little-endian; the mask turns the signed short into 0..65535, so bytes FF FF
     * give 65535 rather than -1.
     */
    private fun le16(b: ByteArray, at: Int) = ByteBuffer.wrap(b, at, 2).order(ByteOrder.LITTLE_ENDIAN).short.toInt() and 0xffff

    @Test
    fun `unsigned command carries opcode, length, user id, payload and a CRC over the zeroed slot`() {
        val command = BleCommands.createSetConfigCommand("abcdXYZ", null, 2, 1)

        assertEquals(21, command.size)
        assertEquals(0x06, command[0].toInt())
        assertEquals(21, le16(command, 1))
        assertEquals("abcd", String(command.copyOfRange(3, 7)))
        assertArrayEquals(byteArrayOf(2, 1), command.copyOfRange(19, 21))
        // The CRC covers the whole frame with its own two bytes at 17..18 set to zero; the copy
        // leaves the original intact for the read at 17.
        val zeroed = command.copyOf().also { it[17] = 0; it[18] = 0 }
        assertEquals(Crc16.compute(zeroed), le16(command, 17))
    }

    @Test
    fun `signed link command carries the public key and a P-256 signature that verifies`() {
        Security.insertProviderAt(BouncyCastleProvider(), 1)
        val pair = KeyPairGenerator.getInstance("EC", "BC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()

        val command = BleCommands.createLinkCommand("abcd", DigitalSigning(pair.private as ECPrivateKey, 7))

        assertEquals(79 + 64, command.size)
        assertEquals(7, ByteBuffer.wrap(command, 11, 4).order(ByteOrder.LITTLE_ENDIAN).int)
        // The uncompressed point is a 0x04 prefix plus 32-byte X and Y; dropping the prefix leaves
        // the 64 bytes appended after the 79-byte frame.
        val point = (pair.public as BCECPublicKey).q.getEncoded(false)
        assertArrayEquals(point.copyOfRange(1, 65), command.copyOfRange(79, 143))
        val unsigned = command.copyOf().also { for (i in 15 until 79) it[i] = 0 }
        // SHA256withPlain-ECDSA takes the raw 64-byte r and s form rather than DER, which fits the
        // fixed slot at 15..78.
        val verifier = Signature.getInstance("SHA256withPlain-ECDSA").apply { initVerify(pair.public); update(unsigned) }
        assertTrue(verifier.verify(command.copyOfRange(15, 79)))
    }

    @Test
    fun `status response gives settings bits, model, profile, energy and firmware date`() {
        val status = ByteBuffer.allocate(39).order(ByteOrder.LITTLE_ENDIAN)
        status.position(20)
        // The buffer is 20 zero bytes, then settings 0x0B, then 2 and 3, then a 4-byte and an
        // 8-byte value and a 4-byte count: 20+1+1+1+4+8+4 = 39. 0x0B is 8+2+1, so bit value 4 is
        // clear and pendingApproval must be false.
        status.put(0x0B).put(2).put(3).putInt(123_456).putLong(1_700_000_000L).putInt(9)
        val bytes = status.array()

        val state = BleCommands.parseStatusResponse(bytes)

        assertTrue(state.buttonsLocked && state.approveEveryPlugin && state.sleepWhenInactive)
        assertEquals(false, state.pendingApproval)
        assertEquals(FenraNiaDB.ChargerModelType.EPOD, state.chargerModelType)
        assertEquals(3, state.bleProfileVersion)
        assertEquals(123_456L, state.energyCountWh)
        assertEquals("1700000000", state.firmwareVersion)
        assertEquals(9L, BleCommands.parseMessageCount(bytes))
    }

    @Test
    fun `firmware chunk is CRC-framed with its index after the header`() {
        val chunk = BleCommands.createDfuChunkCommand("abcd", 3, byteArrayOf(9, 8, 7))

        assertEquals(19 + 2 + 3, chunk.size)
        assertEquals(0x09, chunk[0].toInt())
        assertEquals(3, le16(chunk, 19))
        assertArrayEquals(byteArrayOf(9, 8, 7), chunk.copyOfRange(21, 24))
    }
}
