/*
 * Continents as a closed set, with UNKNOWN for a value that matches none of the seven.
 */
package io.dalvevio.android.util

enum class Continent {
    EUROPE,
    NORTH_AMERICA,
    SOUTH_AMERICA,
    ASIA,
    AFRICA,
    AUSTRALIA,
    ANTARCTICA,
    UNKNOWN,
}
