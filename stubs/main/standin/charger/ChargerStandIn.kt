// Stand-in: the Bluetooth LE charger. Robolectric has no radio, so this plays the charger behind the
// app's BluetoothGattCallback: it takes each command the app writes to characteristic 0x3113, checks
// its CRC-16 (19-byte header) or ECDSA signature (79-byte header, key from the LINK command), keeps
// the charger's settings in memory and notifies the answer the app's parser reads (opcode at 0,
// result at 19, GetInfo status from 20). Its own code; the app's encoding and parsing are not used.
package standin.charger

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.os.Handler
import android.os.Looper
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.PublicKey
import java.security.Signature
import java.math.BigInteger
import java.security.spec.ECPoint
import java.security.spec.ECPublicKeySpec
import java.security.AlgorithmParameters
import java.security.spec.ECGenParameterSpec
import java.security.spec.ECParameterSpec
import java.util.UUID

class ChargerStandIn(
    var chargerType: Int = 1,
    var profileVersion: Int = 2,
    var energyWh: Long = 0,
    var firmwareDate: Long = 0,
) {
    /** bit 0 buttons locked, bit 1 approve every plug-in, bit 2 a plug-in waits for approval, bit 3 sleep. */
    var settings: Int = 0
    var opModeWifi = false
    var linkedKey: PublicKey? = null
    var messageCount: Long = 0
    val received = mutableListOf<Int>()
    /** Commands refused (bad CRC or signature). */
    var refused = 0
    private var dfuSize = 0
    private var dfuChunkSize = 0
    private var dfuMd5 = ""
    private var dfuChunks = sortedMapOf<Int, ByteArray>()
    var firmware: ByteArray? = null

    val service = BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY).also {
        val c = BluetoothGattCharacteristic(
            PROTOCOL,
            BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_NOTIFY,
            BluetoothGattCharacteristic.PERMISSION_WRITE
        )
        c.addDescriptor(BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE))
        it.addCharacteristic(c)
    }

    /** Sits between the GATT and the app's callback; answers arrive later on the main looper, as over the air. */
    fun wrap(app: BluetoothGattCallback): BluetoothGattCallback = object : BluetoothGattCallback() {
        // Unlike BluetoothGatt on a device, which calls its callback on a binder thread unless
        // connectGatt is given a Handler, these calls are posted to the main looper, and
        // onConnectionStateChange runs straight away on the caller's thread.
        private val main = Handler(Looper.getMainLooper())
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) =
            app.onConnectionStateChange(gatt, status, newState)
        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
            main.post { app.onMtuChanged(gatt, mtu, status) }
        }
        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            main.post { app.onServicesDiscovered(gatt, status) }
        }
        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            main.post { app.onDescriptorWrite(gatt, descriptor, status) }
        }
        @Suppress("DEPRECATION")
        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            val answer = answer(characteristic.value.copyOf())
            main.post {
                app.onCharacteristicWrite(gatt, characteristic, status)
                if (answer != null) {
                    characteristic.value = answer
                    // The answer is notified whether or not the app enabled notifications through
                    // the CCC descriptor and setCharacteristicNotification; on a device it reaches
                    // onCharacteristicChanged only once both are done.
                    app.onCharacteristicChanged(gatt, characteristic)
                }
            }
        }
    }

    /** The charger's answer to one command, or null where it sends none. */
    fun answer(command: ByteArray): ByteArray? {
        val op = command[0].toInt()
        received += op
        // From profile 3 the charger takes ECDSA-signed commands (GetInfo carries no signature);
        // firmware chunks always come with a CRC.
        val signed = profileVersion >= 3 && op != OP_DFU_CHUNK
        val accepted = when {
            !signed -> crcMatches(command)
            op == OP_GET_INFO -> true
            else -> le(command, 11, 4) == messageCount && signatureMatches(command, op)
        }
        if (!accepted) {
            refused++
            return reply(op, 1)
        }
        val data = if (signed) 79 else 19
        when (op) {
            OP_GET_INFO -> return reply(op, 0, status())
            OP_LINK -> if (signed) linkedKey = publicKey(command.copyOfRange(data, data + 64))
            OP_SET_CONFIG -> {
                val bit = when (command[data].toInt()) { 0 -> 1; 1 -> 2; else -> 8 }
                settings = if (command[data + 1].toInt() != 0) settings or bit else settings and bit.inv()
            }
            OP_AUTHORISE -> settings = settings and 4.inv()
            OP_SET_OP_MODE -> { opModeWifi = command[data].toInt() == 1; return null }
            OP_DFU_PREPARE -> {
                dfuMd5 = String(command.copyOfRange(data, data + 32), Charsets.US_ASCII)
                dfuSize = le(command, data + 32, 4).toInt()
                dfuChunkSize = le(command, data + 36, 2).toInt()
                dfuChunks.clear()
            }
            OP_DFU_CHUNK -> {
                val index = le(command, 19, 2).toInt()
                dfuChunks[index] = command.copyOfRange(21, command.size)
                if (index != 1) return null
                // chunks count down: the highest index carries the first bytes
                val image = dfuChunks.entries.sortedByDescending { it.key }.fold(ByteArray(0)) { a, e -> a + e.value }
                val md5 = MessageDigest.getInstance("MD5").digest(image).joinToString("") { "%02x".format(it) }
                val ok = image.size == dfuSize && md5.equals(dfuMd5, ignoreCase = true)
                if (ok) firmware = image
                return reply(op, if (ok) 0 else 2)
            }
        }
        if (signed && op != OP_GET_INFO) messageCount++
        return reply(op, 0)
    }

    private fun status(): ByteArray {
        val b = ByteBuffer.allocate(19).order(ByteOrder.LITTLE_ENDIAN)
        b.put(settings.toByte()).put(chargerType.toByte()).put(profileVersion.toByte())
        b.putInt(energyWh.toInt()).putLong(firmwareDate).putInt(messageCount.toInt())
        return b.array()
    }

    private fun reply(op: Int, result: Int, payload: ByteArray = ByteArray(0)): ByteArray {
        val out = ByteArray(20 + payload.size)
        out[0] = op.toByte()
        out[19] = result.toByte()
        payload.copyInto(out, 20)
        return out
    }

    private fun crcMatches(command: ByteArray): Boolean {
        if (command.size < 19) return false
        val copy = command.copyOf()
        copy[17] = 0; copy[18] = 0
        return le(command, 17, 2).toInt() == crc(copy)
    }

    private fun signatureMatches(command: ByteArray, op: Int): Boolean {
        if (command.size < 79) return false
        val unsigned = command.copyOf()
        for (i in 15 until 79) unsigned[i] = 0
        val key = if (op == OP_LINK) publicKey(command.copyOfRange(79, 143)) else linkedKey ?: return false
        val verifier = Signature.getInstance("SHA256withPlain-ECDSA")
        verifier.initVerify(key)
        verifier.update(unsigned)
        return verifier.verify(command.copyOfRange(15, 79))
    }

    private fun publicKey(xy: ByteArray): PublicKey {
        val params = AlgorithmParameters.getInstance("EC").apply { init(ECGenParameterSpec("secp256r1")) }
            .getParameterSpec(ECParameterSpec::class.java)
        val point = ECPoint(BigInteger(1, xy.copyOfRange(0, 32)), BigInteger(1, xy.copyOfRange(32, 64)))
        return KeyFactory.getInstance("EC").generatePublic(ECPublicKeySpec(point, params))
    }

    companion object {
        val SERVICE: UUID = UUID.fromString("00003110-0000-1000-8000-00805f9b34fb")
        val PROTOCOL: UUID = UUID.fromString("00003113-0000-1000-8000-00805f9b34fb")
        val CCC: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        const val OP_GET_INFO = 0; const val OP_LINK = 1; const val OP_SET_CONFIG = 6
        const val OP_AUTHORISE = 7; const val OP_DFU_PREPARE = 8; const val OP_DFU_CHUNK = 9
        const val OP_SET_OP_MODE = 11

        /** CRC-16/AUG-CCITT (poly 0x1021, init 0x1D0F). */
        fun crc(bytes: ByteArray): Int {
            var crc = 0x1D0F
            for (b in bytes) {
                crc = crc xor ((b.toInt() and 0xff) shl 8)
                repeat(8) { crc = if (crc and 0x8000 != 0) (crc shl 1) xor 0x1021 else crc shl 1 }
                crc = crc and 0xffff
            }
            return crc
        }

        private fun le(bytes: ByteArray, at: Int, n: Int): Long {
            var v = 0L
            for (i in n - 1 downTo 0) v = (v shl 8) or (bytes[at + i].toLong() and 0xff)
            return v
        }
    }
}
