/*
 * Lists six coloring values for charge sections as plain constants without fields.
 */
package io.dalvevio.android.home.compose

enum class ChargeSectionColoring {
    NORMAL,
    GREYED,
    MAX,
    MAX_GREYED,
    SOLAR_BOOST,
    SOLAR_MAX,
}
