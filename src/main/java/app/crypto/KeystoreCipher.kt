/*
 * Encrypts and decrypts strings in GCM mode with key-store keys named by an alias. encrypt builds
 * a key spec for the alias, generates a key through the injected generator, lets the cipher choose
 * the IV and returns the encoded ciphertext and IV. decrypt looks up the key under the same alias
 * and rebuilds the GCM parameters from the stored IV. Both methods share one cipher instance and
 * re-initialise it on each call.
 */
package app.crypto

import javax.inject.Inject
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import app.util.decode
import app.util.encode
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec
import java.security.KeyStore
import logging.ErrorReporter
import logging.NamedLoggable
import logging.log

class KeystoreCipher @Inject constructor(
    private val keyStore: KeyStore,
    private val keyGenerator: KeyGenerator?,
    private val cipher: Cipher,
    private val reporter: ErrorReporter,
) {
    companion object : NamedLoggable()

    fun encrypt(
        keyStoreAlias: String,
        value: String,
    ): EncryptedData {
        val keyGenParamSpec =
            KeyGenParameterSpec
                .Builder(
                    keyStoreAlias,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT,
                ).setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build()
        keyGenerator?.init(keyGenParamSpec)

        cipher.init(Cipher.ENCRYPT_MODE, keyGenerator?.generateKey())
        /**
         * The IV is read after init because the cipher picks it during encryption, and decrypt
         * needs it back.
         */
        val cipherIV = cipher.iv
        val cipherText = cipher.doFinal(value.toByteArray())

        return EncryptedData(
            value = cipherText.encode(),
            cipherIV = cipherIV.encode(),
        )
    }

    fun decrypt(
        keyStoreAlias: String,
        encryptedData: EncryptedData,
    ): String? =
        try {
            val secretKey = (keyStore.getEntry(keyStoreAlias, null) as KeyStore.SecretKeyEntry).secretKey

            val iv = encryptedData.cipherIV.decode()
            val gcmParameterSpec =
                GCMParameterSpec(
                    128,
                    iv,
                )
            cipher.init(Cipher.DECRYPT_MODE, secretKey, gcmParameterSpec)
            val plaintext = cipher.doFinal(encryptedData.value.decode())

            String(plaintext)
        } catch (e: Exception) {
            // Any failure here is logged, reported and mapped to null rather than thrown. That
            // includes an unknown alias, where the null entry fails the cast.
            log(
                "Failed to decrypt data with keyStoreAlias: \"$keyStoreAlias\", encryptedData: \"$encryptedData\"",
            )
            reporter.report(
                exception =
                    Exception(
                        "Failed to decrypt data with keyStoreAlias: \"$keyStoreAlias\", encryptedData: \"$encryptedData\"",
                        e,
                    ),
            )
            null
        }
}
