package app.util

import java.util.Base64

/** Base64 text of these bytes (KeystoreCipher stores ciphertext and IV this way). */
fun ByteArray.encode(): String = Base64.getEncoder().encodeToString(this)

/** The bytes of this Base64 text. */
fun String.decode(): ByteArray = Base64.getDecoder().decode(this)
