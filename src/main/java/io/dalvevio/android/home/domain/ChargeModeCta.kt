/*
 * Holds the two ChargeModeCta values, MAX_CHARGE and SMART_CHARGE, as plain constants.
 */
package io.dalvevio.android.home.domain

enum class ChargeModeCta {
    MAX_CHARGE,
    SMART_CHARGE,
}
