package app.data

import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import logging.NamedLoggable
import logging.logError
import okhttp3.Interceptor
import okhttp3.Response
import app.prefs.PreferencesRepository

class AuthInterceptor(
    private val firebaseAuth: FirebaseAuth,
    private val preferencesRepository: PreferencesRepository
): Interceptor {

    companion object: NamedLoggable()

    /**
     * Waits for Firebase to return the current user's ID token; null if there is no user
     * or the token could not be fetched.
     */
    private fun getAccessToken(): String? =
        try { firebaseAuth.currentUser?.getIdToken(false)?.let { Tasks.await(it) }?.token }
        catch (e: Exception) {
            logError(Companion, "Failed to get access token from Firebase", e)
            null
        }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // The pref falls back to the default host when unset, so the backend check still has a
        // target.
        val apiHost = preferencesRepository.getString("hostname", "api.backend.example")

        // only attempt to set the auth header for requests to the backend API
        val requestHost = originalRequest.url.host
        val requestHostAndPort = "$requestHost:${originalRequest.url.port}"
        val configuredHost = apiHost.toString()
        // Matches either the bare host or "host:port" against the pref, ignoring case. For
        // example, pref "api.backend.example:8443" matches a URL on port 8443. The beta host
        // always matches.
        val isBackendHost = requestHost.equals(configuredHost, ignoreCase = true) ||
                requestHostAndPort.equals(configuredHost, ignoreCase = true) ||
                requestHost.equals("api-beta.backend.example", ignoreCase = true)
        val request =
            if(isBackendHost) originalRequest.newBuilder()
                .header("Authorization", "Firebase ${getAccessToken()}")
                .build()
            else originalRequest

        return chain.proceed(request)
    }
}
