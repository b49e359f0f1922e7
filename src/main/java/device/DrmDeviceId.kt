/*
 * Derives a device id by hashing the Widevine MediaDrm deviceUniqueId bytes with SHA-256 and
 * hex-encoding the digest, and checks whether a permission is granted.
 */
package device

import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaDrm
import android.os.Build
import java.security.MessageDigest
import java.util.UUID

/**
 * Hex-encoded SHA-256 of the Widevine device unique id, or null when it can't be read.
 */
fun getDrmDeviceId(): String? {

    val hasApi28 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
    val widevineUuid = UUID(-1301668207276963122L, -6645017420763422227L)

    var mediaDrm: MediaDrm? = null

    // Any exception, such as an unsupported scheme or an unreadable property, falls through to
    // return null.
    try {

        mediaDrm = MediaDrm(widevineUuid)

        val idBytes = mediaDrm.getPropertyByteArray("deviceUniqueId")

        val digest = MessageDigest.getInstance("SHA-256")
        digest.update(idBytes)

        return digest.digest().toHex()

    } catch (_: Exception) {

    } finally {

        // Runs after the return as well, so the MediaDrm is released on success and on failure
        // alike.
        if (hasApi28) {
            mediaDrm?.release()
        } else {
            mediaDrm?.release()
        }
    }

    return null
}

/**
 * True only when the calling process or this app holds the permission.
 */
fun hasPermission(context: Context, permission: String): Boolean {
    return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
}

/**
 * Joins the byte pairs with no separator, so a 32-byte SHA-256 digest gives 64 characters.
 */
fun ByteArray.toHex(): String = joinToString("") { HexFormatter.formatByte(it) }
