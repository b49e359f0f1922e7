/*
 * Lists the keystore alias kinds, each with its own fixed string prefix.
 */
package io.dalvevio.android.repo.keystore

enum class KeyStoreAliasType(val prefix: String) {
    CAR_CREDENTIALS("ohme_car_cred"),
    CAR_CREDENTIALS_V2("ohme_car_cred_v2"),
}
