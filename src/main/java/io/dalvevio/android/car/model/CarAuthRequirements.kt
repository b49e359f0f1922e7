/*
 * Input kinds that CarAuthContext can list as required; CarApiAuthCredentials has one field for
 * each.
 */
package io.dalvevio.android.car.model

enum class CarAuthRequirements {
    USERNAME,
    PASSWORD,
    PINCODE,
    MFACODE,
    WEBVIEW;
}
