package io.dalvevio.android.car.model

/**
 * Defines the possible states of authentication state changes.
 *
 * The states include:
 * - `Launch`: Indicates when the app is launched and a new authentication is required.
 * - `Change`: Indicates when changing account or organisation in the app.
 * - `Challenge`: Indicates when a challenge is being posed for authentication.
 *
 */
enum class AuthenticationState {
    /**
     * Represents the initial launch of the application.
     * Used to indicate that a new authentication is required when the app is launched.
     */
    Launch,

    /**
     * Represents the state where an organisation or account change is performed.
     * Used to indicate that an account is changed from the overview screen of the app.
     */
    Change,

    /**
     * Represents the state where a challenge is posed to the user for authentication.
     * Used to indicate i.e. that a password is needed for authentication.
     */
    Challenge,
}
