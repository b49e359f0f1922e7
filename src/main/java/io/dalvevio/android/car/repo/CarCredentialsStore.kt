/*
 * Keeps car API login credentials encrypted in preferences, as a JSON map from a string key to
 * keystore-encrypted data. A read loads the whole map, picks one entry, decrypts it under the
 * matching keystore alias and parses the plaintext JSON into CarApiAuthCredentials. Two maps exist
 * side by side: a legacy one keyed by user and brand, which is only read or cleared, and a V2 one
 * keyed by user, brand and auth id, which is the only one written.
 */
package io.dalvevio.android.car.repo

import javax.inject.Inject
import com.google.gson.reflect.TypeToken
import app.crypto.EncryptedData
import app.crypto.KeystoreCipher
import io.dalvevio.android.car.model.CarApiAuthCredentials
import io.dalvevio.android.repo.keystore.KeyStoreAliasType
import io.dalvevio.android.util.json.JsonParseException
import json.JsonParser
import logging.ErrorReporter
import app.prefs.PreferencesRepository

/**
 * Each map key has a keystore alias built from the same parts, so an entry can be decrypted only
 * with the alias derived from the ids used to find it.
 */
class CarCredentialsStore @Inject constructor(
    private val preferencesRepository: PreferencesRepository,
    private val keyStoreManager: KeystoreCipher,
    private val jsonParser: JsonParser,
    private val reporter: ErrorReporter
) {
    private fun buildAlias(userId: String, carBrandId: String): String =
        KeyStoreAliasType.CAR_CREDENTIALS.prefix + "_" + userId + "_" + carBrandId

    /**
     * Legacy map key, for example user "u1" and brand "b2" give "u1_b2"; buildAlias puts the
     * legacy type prefix in front of the same parts.
     */
    private fun buildKey(userId: String, carBrandId: String): String = "${userId}_$carBrandId"

    private fun buildAliasV2(userId: String, carBrandId: String, authId: String): String =
        KeyStoreAliasType.CAR_CREDENTIALS_V2.prefix + "_" + userId + "_" + carBrandId + "_" + authId

    /**
     * V2 map key, for example "u1", "b2" and auth "a3" give "u1_b2_a3"; buildAliasV2 puts the V2
     * prefix in front of the same parts.
     */
    private fun buildKeyV2(userId: String, carBrandId: String, authId: String): String =
        "${userId}_${carBrandId}_$authId"

    /**
     * When the preference is absent, this returns a new empty map, so callers can index it or add
     * to it without a null check.
     */
    private fun loadCredentialsMap(): MutableMap<String, EncryptedData> {
        val credentialsJson = preferencesRepository.getString("enc_car_cred", null)
        return if (credentialsJson != null) {
            jsonParser.fromJson(
                credentialsJson,
                EncryptedMapTypeToken().type
            )
        } else {
            mutableMapOf()
        }
    }

    /**
     * Works like loadCredentialsMap but for the V2 preference; saveCredentials changes the map it
     * returns and writes it back.
     */
    private fun loadCredentialsMapV2(): MutableMap<String, EncryptedData> {
        val credentialsJson = preferencesRepository.getString("enc_car_cred_v2", null)
        return if (credentialsJson != null) {
            jsonParser.fromJson(
                credentialsJson,
                EncryptedMapV2TypeToken().type
            )
        } else {
            mutableMapOf()
        }
    }

    /**
     * Drops the whole legacy map in one call and leaves V2 entries untouched.
     */
    fun clearLegacyCredentials() {
        preferencesRepository.remove("enc_car_cred")
    }

    /**
     * Attempts to load car API authentication credentials, based on a user ID and
     * car brand.
     *
     * @return an instance, or null.
     */
    fun getCredentials(userId: String, carBrandId: String): CarApiAuthCredentials? {
        return try {
            // A missing key, including when no map is stored at all, returns null without calling
            // the keystore.
            val encrypted = loadCredentialsMap()[buildKey(userId, carBrandId)]
            if (encrypted == null) {
                null
            } else {
                jsonParser.fromJson(
                    keyStoreManager.decrypt(buildAlias(userId, carBrandId), encrypted) ?: "",
                    CarApiAuthCredentials::class.java
                )
            }
        } catch (ex: JsonParseException) {
            // Only JSON parse errors are caught here; exceptions of any other type reach the
            // caller.
            reporter.report(
                Exception("Failed loading car credentials because of parsing.", ex)
            )

            return null
        }
    }

    /**
     * Uses the same lookup as getCredentials but against the V2 map and alias, so the auth id must
     * match too; the arguments run user, brand, auth.
     */
    fun getCredentialsV2(
        userId: String,
        carBrandId: String,
        authId: String
    ): CarApiAuthCredentials? {
        return try {
            val encrypted = loadCredentialsMapV2()[buildKeyV2(userId, carBrandId, authId)]
            if (encrypted == null) {
                null
            } else {
                jsonParser.fromJson(
                    keyStoreManager.decrypt(buildAliasV2(userId, carBrandId, authId), encrypted) ?: "",
                    CarApiAuthCredentials::class.java
                )
            }
        } catch (ex: JsonParseException) {
            reporter.report(
                Exception("Failed loading car credentials because of parsing.", ex)
            )

            return null
        }
    }

    /**
     * Stores Car API authentication credentials.
     */
    fun saveCredentials(
        userId: String,
        authId: String,
        carBrandId: String,
        credentials: CarApiAuthCredentials
    ) {
        // The argument order here is user, auth, brand, which differs from the user, brand, auth
        // order of getCredentialsV2.
        try {
            val credentialsJson = jsonParser.toJson(credentials)
            // If encrypt returns null, nothing is written and no error is reported.
            keyStoreManager.encrypt(buildAliasV2(userId, carBrandId, authId), credentialsJson)
                ?.let { encrypted ->
                    val credentialsMap = loadCredentialsMapV2()
                    // The full V2 map is read, changed and written back: an entry under the same
                    // key is replaced, and all other entries are kept.
                    credentialsMap[buildKeyV2(userId, carBrandId, authId)] = encrypted
                    preferencesRepository.putString(
                        "enc_car_cred_v2",
                        jsonParser.toJson(credentialsMap)
                    )
                }
        } catch (ex: JsonParseException) {
            reporter.report(
                Exception("Failed saving car credentials because of parsing.", ex)
            )
        }
    }

    /**
     * Subclassing TypeToken hands the parser the full generic map type at runtime, which a plain
     * class literal would lose to erasure.
     */
    private class EncryptedMapTypeToken : TypeToken<MutableMap<String, EncryptedData>>()

    private class EncryptedMapV2TypeToken : TypeToken<MutableMap<String, EncryptedData>>()
}
