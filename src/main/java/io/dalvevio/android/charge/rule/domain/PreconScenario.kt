/*
 * Lists five fixed cases covering pairing, reconnecting and whether an API can set temperature.
 */
package io.dalvevio.android.charge.rule.domain

enum class PreconScenario {
    NOT_PAIRED, API_CANNOT_SET_TEMPERATURE, API_CAN_SET_TEMPERATURE, NEEDS_PAIRING, NEEDS_RECONNECTING
}
