/*
 * Identifies setup screens, such as ADDRESS, TARIFF and CAR, plus NONE.
 */
package io.dalvevio.android.setup.model

enum class SetupScreen {
    NONE,
    ADDRESS,
    TARIFF,
    CHARGE_DEVICE,
    CAR,
    CONFIG_TYPE
}
