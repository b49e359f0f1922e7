/*
 * One scanned Wi-Fi row, with its identifier and signal bars; networkId aliases id.
 */
package app.telnotra

data class Network(
    val id: String,
    val bars: Int,
) {
    val networkId get() = id
}
