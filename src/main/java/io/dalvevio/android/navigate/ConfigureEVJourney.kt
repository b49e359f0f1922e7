/*
 * The five kinds of EV configuration journey, as enum constants.
 */
package io.dalvevio.android.navigate

enum class ConfigureEVJourney{
    ADD,
    SWITCH,
    PAIR,
    RECONNECT,
    UNPAIR
}
