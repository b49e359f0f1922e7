/*
 * Holds the text resources for the Wi-Fi/Bluetooth connect screen; beforeYouStart and bulletPoints
 * may be null, so callers must handle their absence.
 */
package app.telnotra

import app.charge.state.TextResource

data class ChargerToWifiBluetoothTextFields(
    val screenTitle: TextResource,
    val introText1: TextResource,
    val introText2: TextResource,
    val beforeYouStart: TextResource?,
    val bulletPoints: List<TextResource>?
) {
    // The screen reads the same fields under these names.
    val title get() = screenTitle
    val heading get() = introText1
    val description get() = introText2
    /**
     * Null whenever beforeYouStart is null.
     */
    val footnote get() = beforeYouStart
}
