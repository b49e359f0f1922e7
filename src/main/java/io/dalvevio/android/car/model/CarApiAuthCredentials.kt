/*
 * Holds the inputs a user can supply for a car API login, each nullable, alongside a string
 * session map and an optional webview callback request.
 */
package io.dalvevio.android.car.model

import io.dalvevio.android.repo.network.RequestDTO
import io.dalvevio.android.util.DTO

data class CarApiAuthCredentials(
    val username: String?,
    val password: String?,
    val pinCode: String?,
    val mfaCode: String?,
    val webviewCallbackRequest: RequestDTO?,
    val sessionContext: Map<String, String>
) : DTO
