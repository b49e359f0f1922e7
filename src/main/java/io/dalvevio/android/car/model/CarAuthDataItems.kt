/*
 * Keys for the data map in CarAuthContext, naming its two webview URL values.
 */
package io.dalvevio.android.car.model

enum class CarAuthDataItems {
    WEBVIEW_URL, WEBVIEW_CALLBACK_URL;
}
