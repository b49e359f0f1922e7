/*
 * Builds the fixed text for the three pairing-screen variants. The Bluetooth variant has no
 * before-you-start block and no bullets, while the two Wi-Fi variants share wifiScreen's intro,
 * before-you-start text and two-bullet list.
 */
package app.telnotra

import app.charge.state.TextResource
import io.dalvevio.android.R

fun bluetoothScreen() = ChargerToWifiBluetoothTextFields(
    screenTitle = TextResource(R.string.wifi_screens_title_connect_your_charger_bluetooth),
    introText1 = TextResource(R.string.wifi_bluetooth_screen_text_1_bluetooth),
    introText2 = TextResource(R.string.wifi_bluetooth_screen_text_2_bluetooth),
    beforeYouStart = null,
    bulletPoints = null,
)

fun wifiPasswordScreen() = wifiScreen(
    screenTitle = TextResource(R.string.wifi_update_wifi_password),
)
/**
 * Takes only the title, so wifiPasswordScreen and wifiConnectScreen differ in nothing else.
 */
fun wifiScreen(screenTitle: TextResource) =
    ChargerToWifiBluetoothTextFields(
        screenTitle = screenTitle,
        introText1 = TextResource(R.string.wifi_bluetooth_screen_text_1_wifi),
        introText2 = TextResource(R.string.wifi_bluetooth_screen_text_2_wifi),

        beforeYouStart = TextResource(R.string.wifi_bluetooth_screen_before_you_start),
        bulletPoints = listOf(
            TextResource(R.string.wifi_bluetooth_screen_bullet_one),
            TextResource(R.string.wifi_bluetooth_screen_bullet_two),
        )
    )

fun wifiConnectScreen() = wifiScreen(
    screenTitle = TextResource(R.string.wifi_screens_title_connect_your_charger_wifi),
)
