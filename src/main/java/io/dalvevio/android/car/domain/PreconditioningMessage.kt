package io.dalvevio.android.car.domain

/**
 * A UI representation of the status of the users preconditioning configuration
 * These are used to notify the user about any required actions that need to be performed
 * before the app can communicate with their vehicle.
 * If they have a message of NO_MESSAGE, they should be able to set their temperature in the
 * app.
 */
enum class PreconditioningMessage {
    /** Precondition temperature configured, no message */
    NO_MESSAGE,
    /** Connect to brand account required */
    CONNECT_TO_BRAND_ACCOUNT_REQUIRED,
    /** Manual controls require setting */
    MANUAL_CONTROLS_REQUIRE_SETTING,
    /** Requires setting temperature within **their vehicle** */
    IN_VEHICLE_SET_TEMPERATURE,
    /** Temperature can be configured in the app */
    CONFIGURABLE_TEMPERATURE
}
