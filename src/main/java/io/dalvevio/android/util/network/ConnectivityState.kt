package io.dalvevio.android.util.network

/**
 * Represents the connectivity state.
 */
enum class ConnectivityState {
    /**
     * Only two states exist, so a `when` needs just these branches.
     */
    CONNECTED,
    NOT_CONNECTED,
}
