package app.data

import android.content.SharedPreferences

/**
 * Both URLs are shared process-wide. The beta and pref setters overwrite each other, so the last
 * call wins.
 */
object ServerConfig {

    private fun buildWebSocketUrl(preferences: SharedPreferences) =
        "wss://" + preferences.getString("hostname", "api.backend.example")!! + ":1443/v1/appWebSockets"

    fun getHttpUrl() = httpUrl
    fun getWsUrl() = wsUrl

    /**
     * Retrofit's base URL: the HTTP URL with the trailing slash Retrofit needs.
     */
    fun baseUrl() = "$httpUrl/"

    /**
     * Stays empty until updateHttpUrl or useBetaHttp is called, so getHttpUrl returns "" before
     * then.
     */
    private var httpUrl = ""

    /**
     * Use the beta host for HTTP connectivity
     */
    fun useBetaHttp() {
        httpUrl = "https://api-beta.backend.example"
    }

    /**
     * Update HTTP connection string from app prefs
     */
    fun updateHttpUrl(sharedPreferences: SharedPreferences) {
        httpUrl = "https://" + sharedPreferences.getString("hostname", "api.backend.example")
    }

    /**
     * Stays empty until updateWsUrl or useBetaWebSocket is called.
     */
    private var wsUrl = ""

    /**
     * Use the beta host for WebSocket connectivity
     */
    fun useBetaWebSocket() {
        wsUrl = "wss://api-beta.backend.example:1443/v1/appWebSockets"
    }

    /**
     * Update WebSocket connection string from app prefs
     */
    fun updateWsUrl(sharedPreferences: SharedPreferences) {
        wsUrl = buildWebSocketUrl(sharedPreferences)
    }

}
