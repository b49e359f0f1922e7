/*
 * A link state carrying the charger id, a Wi-Fi flag and a nullable model type.
 */
package app.telnotra

data class CompleteLink(
    val chargerId: String,
    val wifiEnabled: Boolean,
    val modelType: String?
) : LinkState
