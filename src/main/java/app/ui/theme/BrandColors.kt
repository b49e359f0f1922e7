/*
 * Holds fixed brand colors as ARGB literals in a companion object and exposes three of them
 * through getters, so callers read them without creating an instance.
 */
package app.ui.theme

import androidx.compose.ui.graphics.Color

class BrandColors {
    companion object {
        private val primary = Color(0xFF1A44A9)
        private val secondary = Color(0xFF32C4B6)
        private val tertiary = Color(0xFF6F5B40)
        private val accent = Color(0xFFF0F0F4)
        private val background = Color(0xFF5B6262)

        fun getAccentColor(): Color = accent

        fun getPrimaryColor(): Color = primary

        fun getSecondaryColor(): Color = secondary
    }
}
