/*
 * Builds the byte frames sent to the charger over Bluetooth LE, and parses its status replies and
 * advertising data. Most create functions follow the same path: a private builder gets a
 * zero-filled array whose header comes from buildHeaderBytes and whose size comes from
 * computeCommandLength, writes the payload after headerLength bytes, and then calls signCommand
 * last so the CRC or signature covers the finished bytes. Passing a DigitalSigning switches the
 * layout from the 19-byte CRC header to the 79-byte header, which carries a timestamp, the message
 * count and an ECDSA signature. Integer fields written through ByteBuffer are little-endian.
 */
package io.dalvevio.android.charge.device.domain

import android.bluetooth.le.ScanRecord
import io.dalvevio.android.charge.device.model.FenraNiaDB
import io.dalvevio.android.charge.device.repo.AppBLEChargerRepository.InternalChargerState
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.KeyFactory
import java.security.Signature
import java.security.interfaces.ECPrivateKey
import java.util.Arrays
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPublicKey
import org.bouncycastle.jce.ECNamedCurveTable
import org.bouncycastle.jce.spec.ECPublicKeySpec
import timber.log.Timber

object BleCommands {
    /**
     * Created once, when BleCommands is first accessed, and shared through getEcKeyFactory.
     */
    private val ecKeyFactory: KeyFactory = KeyFactory.getInstance("EC")

    fun getEcKeyFactory(): KeyFactory = ecKeyFactory

    // Message count from a response payload
    fun parseMessageCount(byteArray: ByteArray) =
        ByteBuffer.wrap(
            byteArray.copyOfRange(20, byteArray.size),
            15,
            4
        ).order(ByteOrder.LITTLE_ENDIAN).int.toLong() and 0xffff_ffffL


    /**
     * With signing, the 64 payload bytes after the 79-byte header hold the public key's X and Y
     * coordinates. Without signing, the payload stays zero apart from the CRC.
     */
    fun createLinkCommand(deviceKey: String, digitalSigning: DigitalSigning?):ByteArray{
        val command = buildCommandWithDefaults(
            ohmeUserId = deviceKey,
            commandType = CommandType.LINK,
            digitalSigning = digitalSigning,
        )

        if(digitalSigning != null) {
            // The public point is recomputed from the private scalar on each call, not read from a
            // stored key.
            val q = derivePublicKey(digitalSigning.key).q
            // 65 byte uncompressed point, drop the leading format byte
            val compressedQ = q.getEncoded(false).sliceArray(1..64)
            for ((off, byte) in compressedQ.withIndex()) {
                // The coordinates land at bytes 79..142, so the signed LINK frame must be at least
                // 143 bytes long.
                command[headerLength(digitalSigning) + off] = byte
            }
        }

        // This must run after the key bytes are copied, or the signature would not cover them.
        signCommand(command, digitalSigning)

        logCommand("link", command)

        return command
    }

    /**
     * Computes Q = d·G on secp256r1 with BouncyCastle. It needs the "BC" provider to be registered
     * and the key to be a BouncyCastle EC private key; otherwise getInstance or the cast throws.
     */
    fun derivePublicKey(privateKey: ECPrivateKey): BCECPublicKey {
        // Use BouncyCastle to calculate public key
        val publicKeyFactory = KeyFactory.getInstance("ECDSA", "BC")
        val spec = ECNamedCurveTable.getParameterSpec("secp256r1")

        val q = spec.g.multiply((privateKey as org.bouncycastle.jce.interfaces.ECPrivateKey).d)
        val keySpec = ECPublicKeySpec(q, spec)
        return publicKeyFactory.generatePublic(keySpec) as BCECPublicKey
    }


    /**
     * The array is only the header (19 or 79 bytes) from buildHeaderBytes, while its length field
     * still comes from computeCommandLength with a zero payload.
     */
    fun createGetInfoCommand(deviceKey: String, digitalSigning: DigitalSigning?): ByteArray {
        val command = buildHeaderBytes(
            CommandType.GET_INFO, deviceKey, digitalSigning, 0
        )

        // No payload; only the unsigned form gets a CRC, the ECDSA form is sent as is
        if (digitalSigning == null) {
            signCommand(command, null)
        }

        logCommand("getInfo", command)

        return command
    }

    fun createOpModeCommand(deviceKey:String, digitalSigning: DigitalSigning?): ByteArray {
        val command = buildOpModeBytes(deviceKey, digitalSigning)
        signCommand(command, digitalSigning)

        return command
    }

    /**
     * The time written into the payload is read when the frame is built, not when it is sent.
     */
    fun createSetTimeCommand(deviceKey:String, digitalSigning: DigitalSigning?): ByteArray {
        val command = buildSetTimeBytes(deviceKey, digitalSigning)
        signCommand(command, digitalSigning)

        logCommand("settime", command)
        return command
    }

    fun createAuthoriseCommand(deviceKey:String, digitalSigning: DigitalSigning?): ByteArray {

        val bytes = buildAuthoriseBytes(deviceKey, digitalSigning)
        signCommand(bytes, digitalSigning)

        return bytes
    }

    /**
     * byte1 and byte2 become the first two payload bytes, in that order.
     */
    fun createSetConfigCommand(ohmeUserId: String, digitalSigning: DigitalSigning?, byte1:Byte, byte2:Byte): ByteArray {
        val bytes = buildSetConfigBytes(ohmeUserId, digitalSigning, byte1, byte2)
        signCommand(bytes, digitalSigning)

        return bytes
    }

    /**
     * The frame is header-only, like getInfo, but it is CRC'd or signed in both modes.
     */
    fun createRebootCommand(deviceKey: String, digitalSigning: DigitalSigning?): ByteArray {
        // data less command
        val bytes = buildHeaderBytes(
            CommandType.REBOOT, deviceKey, digitalSigning, 0
        )
        signCommand(bytes, digitalSigning)

        return bytes
    }

    fun createDfuPrepareCommand(
        deviceKey: String, digitalSigning: DigitalSigning?, readableMD5Hash: String, size: Int,
        chunkSize: Int, firmwareSignature: String, timestamp: Long
    ): ByteArray {

        val bytes = buildDfuPrepareBytes(
            deviceKey,
            digitalSigning,
            readableMD5Hash, size, chunkSize, firmwareSignature, timestamp
        )
        signCommand(bytes, digitalSigning)

        logCommand("dfu prepare", bytes)


        return bytes
    }

    /**
     * Chunk frames always use the 19-byte CRC header, whether or not the session signs.
     */
    fun createDfuChunkCommand(deviceKey: String, index: Int, chunkData: ByteArray): ByteArray {
        val buffer: ByteArray = buildDfuChunkBytes(deviceKey, index, chunkData)
        signCommand(buffer, null)

        return buffer
    }

    /**
     * Decodes three status bytes. The low four bits of settingsData are flags, and the 0x04 bit is
     * stored as pendingApproval. For example, 0x05 gives buttonsLocked and pendingApproval true,
     * and approveEveryPlugin and sleepWhenInactive false.
     */
    fun parseSolveLia(
        settingsData: Byte,
        chargerDataType: Byte,
        maxChargeLevel: Byte
    ): InternalChargerState {

        Timber.i("blecharger settingsData${settingsData}")
        Timber.i("blecharger chargerTypeByte${chargerDataType}")
        val buttonsLocked = settingsData.toInt() and 0x01 != 0
        val approveCharge = settingsData.toInt() and 0x02 != 0
        val ledsOff = settingsData.toInt() and 0x04 != 0
        val sleepWhenUnplugged = settingsData.toInt() and 0x08 != 0

        // The byte is sign-extended, so only 0, 1 and 2 name a model; any other value, including
        // negative ones, maps to NON_OHME.
        val chargerType = when (chargerDataType.toInt()) {
            0 -> FenraNiaDB.ChargerModelType.HOME
            1 -> FenraNiaDB.ChargerModelType.HOME_PRO
            2 -> FenraNiaDB.ChargerModelType.EPOD
            else -> FenraNiaDB.ChargerModelType.NON_OHME
        }

        // firmwareVersion and energyCountWh stay null here and are filled in by
        // parseStatusResponse. bleProfileVersion is the signed byte, so 0xFF becomes -1.
        return InternalChargerState(
            buttonsLocked = buttonsLocked,
            pendingApproval = ledsOff,
            approveEveryPlugin = approveCharge,
            sleepWhenInactive = sleepWhenUnplugged,
            chargerModelType = chargerType,
            firmwareVersion = null,
            bleProfileVersion = maxChargeLevel.toInt(),
            energyCountWh = null
        )
    }

    // Splits the advertising data into length/type/value entries
    fun parseScanRecord(scanRecord: ScanRecord): MutableMap<Byte, ByteArray> {
        // Each entry is a length byte that counts the type plus the value, then a type byte, then
        // the value. For example, 02 01 06 03 FF 0A 0B gives {0x01: [06], 0xFF: [0A 0B]}.
        val record = scanRecord.bytes
        val dictionary = LinkedHashMap<Byte, ByteArray>()
        var options = record
        var currentIndex = 0

        while (currentIndex < record.size) {
            val count = options[currentIndex++]
            // A zero length byte marks the end of the data or padding.
            if (count.toInt() == 0) break

            // Parsing stops if the length byte is the last byte.
            if (currentIndex >= record.size) break
            val type = options[currentIndex++]
            if (type.toInt() == 0) break

            // The mask keeps lengths above 127 positive, so size ranges from 0 to 254.
            val size = (count.toInt() and 0xff) - 1
            // A truncated entry is dropped and parsing stops.
            if (size > record.size - currentIndex) break

            val data = Arrays.copyOfRange(options, currentIndex, currentIndex + size)
            // A repeated type overwrites the earlier value but keeps the first insertion position.
            dictionary[type] = data
            currentIndex += size
        }

        return dictionary
    }

    /**
     * Skips the 20-byte response header; the response needs at least 35 bytes. Bytes 0..2 of the
     * remaining data go to parseSolveLia.
     */
    fun parseStatusResponse(byteArray: ByteArray): InternalChargerState {
        val status: ByteArray = byteArray.copyOfRange(20, byteArray.size)
        val chargerState =
            parseSolveLia(
                status[0],
                status[1],
                status[2]
            )

        // Bytes 3..6 are read as an unsigned 32-bit value and stored in energyCountWh.
        val serialNumberBuffer: ByteBuffer = ByteBuffer.wrap(status, 3, 4)
        val serialNumber: Long =
            serialNumberBuffer.order(ByteOrder.LITTLE_ENDIAN).int.toLong() and 0xffff_ffffL

        // Bytes 7..14 are read as a signed 64-bit value and kept as a decimal string in
        // firmwareVersion.
        val timestampBuffer: ByteBuffer = ByteBuffer.wrap(status, 7, 8)
        val timestamp: Long =
            timestampBuffer.order(ByteOrder.LITTLE_ENDIAN).long

        return chargerState.copy(
            energyCountWh = serialNumber,
            firmwareVersion = timestamp.toString()
        )
    }

    private fun signCommand(bytesToSign: ByteArray, digitalSigning: DigitalSigning?) {
        if (digitalSigning == null) {
            // The CRC is computed over the whole frame while bytes 17..18 are still zero, then
            // stored there little-endian. For example, 0x1234 gives bytes[17]=0x34 and
            // bytes[18]=0x12.
            val crcOut = ByteBuffer.allocate(2)
            val crc: Short = Crc16.compute(bytesToSign).toShort()
            crcOut.order(ByteOrder.LITTLE_ENDIAN).putShort(crc)
            crcOut.rewind()
            crcOut.get(bytesToSign, 17, 2)
        } else {

            // Plain-ECDSA gives the raw r||s (64 bytes for P-256) rather than DER. It is computed
            // over the whole frame, including the message count, while the slot at 15..78 is still
            // zero, and then written into that slot.
            val signature = Signature.getInstance("SHA256withPlain-ECDSA")
            signature.initSign((digitalSigning.key))
            signature.update(bytesToSign)
            val out: ByteArray = signature.sign()

            for ((off, byte) in out.withIndex()) {
                bytesToSign[15 + off] = byte
            }
        }
    }

    /**
     * payloadLength is 0, so the write of 1 relies on AUTHORISE having a fixed data length of at
     * least 1.
     */
    private fun buildAuthoriseBytes(userId: String, digitalSigning: DigitalSigning?): ByteArray {
        val commandType = CommandType.AUTHORISE
        val payloadLength = 0

        val bytes = buildCommandWithDefaults(
            ohmeUserId = userId,
            commandType = commandType,
            digitalSigning = digitalSigning,
            payloadLength = payloadLength
        )

        bytes[headerLength(digitalSigning)] = 1

        return bytes
    }

    private fun buildSetConfigBytes(
        userId: String,
        digitalSigning: DigitalSigning?,
        byte1: Byte,
        byte2: Byte
    ): ByteArray {
        val bytes = buildCommandWithDefaults(
            userId,
            CommandType.SET_CONFIG,
            digitalSigning,
        )

        val dataOffset = headerLength(digitalSigning)
        bytes[dataOffset] = byte1
        bytes[dataOffset + 1] = byte2
        return bytes
    }

    /**
     * Builds the bytes for a dfu_prepare command.
     *
     * @param userId the id written into the command header
     * @param digitalSigning ECDSA signing data
     * @param md5 md5 hash of the firmware
     * @param size the size of the firmware in bytes
     * @param chunkSize the chunk size for the dfu_chunk commands
     * @param signature the firmware signature
     * @param timestamp the timestamp of the firmware data
     * @return the command bytes, not yet signed
     */
    private fun buildDfuPrepareBytes(
        userId: String,
        digitalSigning: DigitalSigning?,
        md5: String,
        size: Int,
        chunkSize: Int,
        signature: String,
        timestamp: Long
    ): ByteArray {

        val commandType = CommandType.DFU_PREPARE

        val bytes = buildCommandWithDefaults(
            ohmeUserId = userId,
            commandType = commandType,
            digitalSigning = digitalSigning,
        )

        // Offsets are relative to the header end: md5 at 0..31, size at 32..35, chunk size at
        // 36..37, signature from 38 up to 381, and the low 32 bits of the timestamp at 382..385.
        val off = headerLength(digitalSigning)
        // md5 hash right after the header
        for ((index, char) in md5.withIndex()) {
            // Expects a hex digest of at most 32 characters; each character is stored as its low
            // byte.
            bytes[index + off] = char.code.toByte()
        }
        val encodeUInt32 = encodeUInt32Le(size.toLong())
        encodeUInt32.get(bytes, off + 32, 4)

        val encodeUInt16LE = encodeUInt16Le(chunkSize)
        encodeUInt16LE.get(bytes, off + 36, 2)

        // firmware signature
        for ((index, char) in signature.withIndex()) {
            // The signature string has room for up to 344 characters before the timestamp.
            bytes[index + 38 + off] = char.code.toByte()
        }

        // timestamp
        encodeUInt32Le(timestamp).get(bytes, off + 382, 4)

        return bytes
    }

    /**
     * Layout: the chunk index as an unsigned 16-bit value at 19..20, the data from 21, and the CRC
     * at 17..18.
     */
    private fun buildDfuChunkBytes(userId: String, index: Int, data: ByteArray): ByteArray {
        val commandType = CommandType.DFU_SEND_CHUNK
        val dataLength = data.size

        val bytes = buildCommand(
            ohmeUserId = userId,
            commandType = commandType,
            digitalSigning = null,
            payloadLength = dataLength + 2
        )

        val encodeUInt16LE = encodeUInt16Le(index)
        // The index is cut to 16 bits, so index 65536 is written as 0.
        encodeUInt16LE.get(bytes, 19, 2)
        for ((off, byte) in data.withIndex()) {
            bytes[21 + off] = byte
        }
        return bytes
    }

    private fun buildOpModeBytes(userId: String, digitalSigning: DigitalSigning?): ByteArray {
        val commandType = CommandType.SET_OP_MODE
        val payloadLength = 0

        val bytes = buildCommandWithDefaults(
            ohmeUserId = userId,
            commandType = commandType,
            digitalSigning = digitalSigning,
            payloadLength = payloadLength
        )

        bytes[headerLength(digitalSigning)] = 1

        return bytes
    }

    private fun buildSetTimeBytes(userId:String, digitalSigning: DigitalSigning?): ByteArray {
        val commandType = CommandType.SET_TIME
        val payloadLength = 0

        val bytes = buildCommandWithDefaults(
            ohmeUserId = userId,
            commandType = commandType,
            digitalSigning = digitalSigning,
            payloadLength = payloadLength
        )

        val start = headerLength(digitalSigning)
        // Seconds since the epoch; only the low 32 bits are kept.
        val time: Long = System.currentTimeMillis() / 1000L
        // Copies SET_TIME.dataLength bytes out of a four-byte buffer, so that value must not
        // exceed 4.
        encodeTimestamp(time).get(bytes, start, commandType.dataLength)

        return bytes
    }

    /**
     * 19 bytes is opcode 1 + length 2 + user id 4 + 12 zero bytes ending in the CRC. 79 bytes is 1
     * + 2 + 4 + timestamp 4 + count 4 + signature 64.
     */
    fun headerLength(digitalSigning: DigitalSigning?) = if (digitalSigning == null) 19 else 79

    private fun buildHeaderBytes(
        commandType: CommandType,
        ohmeUserId: String,
        digitalSigning: DigitalSigning?,
        payloadLength: Int
    ): ByteArray {

        val headerBytesLength = headerLength(digitalSigning)

        val buffer = ByteBuffer.allocate(headerBytesLength)
        buffer.order(ByteOrder.LITTLE_ENDIAN)

        // header byte array
        buffer.put(commandType.opCode)
        // The length field holds the whole frame length, header included, as 16 bits.
        buffer.putShort(
            computeCommandLength(
                commandType,
                digitalSigning,
                payloadLength
            ).toShort()
        )
        // ohmeUserId needs at least four characters, or indexing throws; only the low byte of each
        // of the first four is used.
        for (index in 0 until 4) {
            buffer.put(ohmeUserId[index].code.toByte())
        }
        if (digitalSigning == null) {
            // zero padding, the CRC is written at offset 17
            for (i in 0 until 12) {
                buffer.put(0x00)
            }
        } else {
            // timestamp, message count and room for the 64 byte signature
            val time: Long = System.currentTimeMillis() / 1000L
            putUnsignedInt32(buffer, time)
            // The message count is cut to its low 32 bits; this code never increments it.
            putUnsignedInt32(buffer, digitalSigning.messageCount)

            for (i in 0 until 64) {
                buffer.put(0x00)
            }
        }

        val headBytes = ByteArray(headerBytesLength)
        // Rewinding lets get copy the whole buffer from offset 0.
        buffer.rewind()
        buffer.get(headBytes)
        return headBytes
    }

    /**
     * Returns the first type with a matching opcode, or null if none matches.
     */
    fun findCommandType(commandType: Byte) = CommandType.values().find {
        it.opCode == commandType
    }

    /**
     * Payload bytes are left zero for the caller to fill. If the computed length is smaller than
     * the header, the copy loop throws.
     */
    fun buildCommand(
        ohmeUserId: String,
        commandType: CommandType,
        digitalSigning: DigitalSigning?,
        payloadLength: Int
    ):ByteArray{

        val headerBytes = buildHeaderBytes(commandType, ohmeUserId, digitalSigning, payloadLength)
        val commandBytesLength = computeCommandLength(commandType, digitalSigning, payloadLength)

        val buffer = ByteArray(commandBytesLength)
        for ((ind, byte) in headerBytes.withIndex()) {
            buffer[ind] = byte
        }

        return buffer
    }

    private fun computeCommandLength(
        commandType: CommandType,
        digitalSigning: DigitalSigning?,
        payloadLength: Int
    ) :Int{

        // A dataLength of -1 marks a variable-length type sized by payloadLength. Fixed types
        // ignore payloadLength and use v3DataLength when signing. For example, a variable unsigned
        // frame with a 130-byte payload is 149 bytes.
        val commandLength = if (commandType.dataLength == -1) {
            headerLength(digitalSigning) + payloadLength
        } else {
            headerLength(digitalSigning) + if (digitalSigning == null || commandType.v3DataLength == null)
                commandType.dataLength
            else
                commandType.v3DataLength.toInt()
        }

        return commandLength
    }

    private fun buildCommandWithDefaults(
        ohmeUserId: String,
        commandType: CommandType,
        digitalSigning: DigitalSigning? = null,
        payloadLength: Int = 0
    ): ByteArray{
        return buildCommand(
            ohmeUserId, commandType, digitalSigning, payloadLength
        )
    }

    fun logCommand(title: String, bytes: ByteArray) {
        val sb = StringBuilder()
        for (byte in bytes) {
            // %02X prints a Byte as two unsigned hex digits, so -1 shows as FF. The title is
            // followed directly by the hex, with no separator.
            sb.append(String.format("%02X ", byte))
        }
        Timber.d("blecharger $title$sb")

    }

    fun encodeTimestamp(value: Long) = encodeUInt32Le(value)

    fun encodeUInt32Le(value: Long): ByteBuffer {
        val buffer = ByteBuffer.allocate(4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        putUnsignedInt32(buffer, value);
        // Rewound so the caller's get reads from byte 0.
        buffer.rewind()
        return buffer
    }

    private fun putUnsignedInt32(buffer: ByteBuffer, value: Long) {
        // Keeps only the low 32 bits, so 4294967297 is written as 1.
        buffer.putInt(value.toInt())
    }
    fun encodeUInt16Le(value: Int): ByteBuffer {
        // Keeps only the low 16 bits, so 70000 is written as 4464.
        val shortValue = value.toShort()
        val buffer = ByteBuffer.allocate(2)
        buffer.order(ByteOrder.LITTLE_ENDIAN)
        buffer.putShort(shortValue)
        buffer.rewind()
        return buffer
    }
}
