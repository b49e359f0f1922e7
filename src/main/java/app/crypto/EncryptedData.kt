/*
 * Holds an encrypted text and its IV, both as encoded strings.
 */
package app.crypto

data class EncryptedData(
    val value: String,
    val cipherIV: String,
)
