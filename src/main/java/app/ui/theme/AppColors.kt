/*
 * Central colour object for the screens. Private base constants feed public vals and zero-argument
 * functions, and many of these are aliases of the same constant so that each screen can use its
 * own name. Changing a private constant recolours every member derived from it. Only primary comes
 * from outside (BrandColors), and lightOnBackground depends on the current composition.
 */
package app.ui.theme

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The app's palette as screens name it: a colour either as a value or as a getter. Dark navy
 * surfaces carry white text; banners and statuses use one hue per charge state.
 */
object AppColors {
    /**
     * Private base colours; most public members below resolve to one of these, the rest to their
     * own literals.
     */
    private val navy = Color(0xFF0B1F3A)
    private val navyLight = Color(0xFF1C3357)
    private val brandGreen = Color(0xFF3DDC84)
    private val brandOrange = Color(0xFFFF9800)
    private val brandRed = Color(0xFFE53935)
    private val brandBlue = Color(0xFF4A90E2)
    private val brandYellow = Color(0xFFFFC107)
    private val greyText = Color(0xFFB0B8C4)

    /**
     * Read once, when AppColors is first initialised; the value is kept after that.
     */
    val primary = BrandColors.getPrimaryColor()
    val surface = navy
    val primaryText = Color.White
    val textPrimary = Color.White
    val textSecondary = greyText
    /** The primary buttons' label: onPrimary on the enabled (white primary) fill, pale on the dim disabled one. */
    val lightOnBackground: Color
        /**
         * Returns onPrimary only when it equals the current LocalContentColor. Any other content
         * colour falls back to the fixed pale literal. It can only be read from composable code.
         */
        @Composable get() = MaterialTheme.colorScheme.onPrimary.takeIf { it == LocalContentColor.current } ?: Color(0xFFE0E6EE)
    val lightGreyTextColor = greyText
    val green = brandGreen
    /**
     * Backs gradientStart(), gradientEnd() and their upper-case twins. gradientEnd is the same
     * colour as surface.
     */
    val gradientStart = Color(0xFF132B4D)
    val gradientEnd = navy
    val divider = Color(0x33FFFFFF)
    val dividerColor = divider
    val iconTint = Color.White
    val borderColor = Color(0x66FFFFFF)
    /**
     * Button labels take the surface colour, like approveButtonText() and darkContent().
     */
    val buttonText = navy
    val unlinkIcon = brandRed
    val tooltipContainer = navyLight
    val tariffNotListedBackground = navyLight
    val solar = brandYellow
    val savingsText = brandGreen
    val ring = brandGreen
    val poweredChargeBg = Color(0xFF1E4D3A)
    val overlay = Color.Black
    val online = brandGreen
    val offline = brandRed
    val connecting = brandOrange
    val grid = brandBlue
    val dropdown = navyLight
    val cardBackground = navyLight
    val boostModeColor = brandOrange
    /**
     * Short aliases: W is white and Q is the grey secondary text colour.
     */
    val W = Color.White
    val Q = greyText
    val SolarGradientStart = brandYellow
    val SolarGradientEnd = brandOrange
    /**
     * Translucent white track, also returned by indicatorTrackColor().
     */
    val PROGRESS_TRACK = Color(0x33FFFFFF)
    val MATERIAL_YELLOW = brandYellow
    val GridBarColor = brandBlue

    /**
     * Function forms of the values above; the upper-case and lower-case names return the same
     * colours.
     */
    fun gradientStart(): Color = gradientStart
    fun gradientEnd(): Color = gradientEnd
    fun GRADIENT_START(): Color = gradientStart
    fun GRADIENT_END(): Color = gradientEnd
    fun pickerColor(): Color = navyLight
    fun green(): Color = green
    fun orange(): Color = brandOrange
    fun white(): Color = Color.White
    fun errorAccent(): Color = brandRed
    fun errorColor(): Color = brandRed
    /**
     * Error text has its own literal, unlike errorAccent() and errorColor(), which share brandRed.
     */
    fun errorTextColor(): Color = Color(0xFFFF8A80)
    fun alertColor(): Color = brandOrange
    fun warningColor(): Color = brandYellow
    fun successColor(): Color = brandGreen
    fun infoColor(): Color = brandBlue
    fun linkColor(): Color = Color(0xFF82B1FF)
    fun divider(): Color = divider
    fun dividerEdge(): Color = Color(0x1AFFFFFF)
    fun outline(): Color = borderColor
    fun borderColor(): Color = borderColor
    fun buttonText(): Color = buttonText
    fun approveButtonText(): Color = navy
    fun darkContent(): Color = navy
    fun background(): Color = navy
    fun foreground(): Color = Color.White
    fun statusBackgroundColor(): Color = navyLight
    fun tableHeaderColor(): Color = navyLight
    fun labelColor(): Color = greyText
    fun F1_LABEL(): Color = greyText
    fun hintTextColor(): Color = Color(0xFF8A94A6)
    fun iconTint(): Color = iconTint
    fun indicatorColor(): Color = brandGreen
    fun indicatorTrackColor(): Color = PROGRESS_TRACK
    /**
     * Same literal as poweredChargeBg and chargingBanner(), but written separately, so editing one
     * leaves the others unchanged.
     */
    fun chargingTileStart(): Color = Color(0xFF1E4D3A)
    fun chargingTileEnd(): Color = navy

    // Charge-state banners (backgrounds) and statuses (text/icon accents).
    fun chargingBanner(): Color = Color(0xFF1E4D3A)
    /**
     * Each charge state has a banner background and, for most states, a status accent. Paused and
     * unplugged have only banners here.
     */
    fun chargingStatus(): Color = brandGreen
    fun maxChargingBanner(): Color = Color(0xFF4D3A1E)
    fun maxChargingStatus(): Color = brandOrange
    fun scheduledBanner(): Color = Color(0xFF1E3A5F)
    fun scheduledStatus(): Color = brandBlue
    fun pausedBanner(): Color = Color(0xFF3A3F47)
    fun unpluggedBanner(): Color = Color(0xFF2B2F36)
    fun solarMaxBanner(): Color = Color(0xFF4D451E)
    fun solarMaxStatus(): Color = brandYellow
    /**
     * Solar boost uses the same banner literal and status hue as max charging, so the two states
     * look the same.
     */
    fun solarBoostBanner(): Color = Color(0xFF4D3A1E)
    fun solarBoostStatus(): Color = brandOrange
    /**
     * Same banner literal as pausedBanner(); the status is the grey secondary text.
     */
    fun calroLorUnsetBanner(): Color = Color(0xFF3A3F47)
    fun calroLorUnsetStatus(): Color = greyText
    /**
     * Calculating repeats scheduled's banner literal and its blue status.
     */
    fun calculatingBanner(): Color = Color(0xFF1E3A5F)
    fun calculatingStatus(): Color = brandBlue
    fun approvalBanner(): Color = Color(0xFF4D1E1E)
    fun approvalStatus(): Color = brandRed
}
