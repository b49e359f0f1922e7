/*
 * Builds fixed sample instances of the home screen's charging UI state types as top-level values:
 * charge progress, charge target tiles, car and charger banners, status and info banners, rule
 * info, cost, tariff, schedule and max-amps tiles. Apart from the two clock values at the end,
 * every value comes from literal arguments, and one is a copy of another sample. Within each group
 * the samples differ in only a few fields, so each variation is easy to compare. The
 * ChargeTargetsState samples all share quickChargeAction. Several samples pass arguments by
 * position, so their meaning depends on each constructor's parameter order.
 */
package app.home.compose

import app.charge.ChargeTargetsState
import app.charge.ChargingUiState
import app.charge.EstimatedCostTileState
import app.charge.MaxAmpsTileState
import app.charge.CarAndChargerBannerState
import app.charge.ChargingStatusInfoBannerState
import app.charge.ChargingStatusBannerState
import app.charge.BooleanFlag
import app.charge.RuleInfoState
import app.charge.ReconnectTileState
import app.charge.PreconditioningState
import app.charge.SmartChargingScheduleInteractor
import app.charge.TariffInfoProvider
import app.charge.state.ActiveSessionState
import app.charge.state.BatteryStats2
import app.charge.state.Calculating
import app.charge.state.Charging
import app.charge.state.CalroLorFixed
import app.charge.state.CalroLorUnset
import app.charge.state.CurrencyUnit
import app.charge.state.PausedStatus
import app.charge.state.ScheduleCompleteStatus
import app.charge.state.Scheduled
import app.charge.state.TextResource
import app.charge.state.UnpluggedStatus

import io.dalvevio.android.R
import io.dalvevio.android.common.compose.DualSegmentedButtonState
import io.dalvevio.android.common.domain.NonMaxChargingSetting
import io.dalvevio.android.common.viewmodel.BatteryIcon
import io.dalvevio.android.common.viewmodel.RemovableButtonState
import io.dalvevio.android.common.viewmodel.SwitchState
import io.dalvevio.android.home.compose.ChargeSectionColoring
import io.dalvevio.android.home.domain.BatteryTextBrush
import io.dalvevio.android.home.domain.ChargeModeCta
import io.dalvevio.android.home.domain.ChargeTargetTileState
import io.dalvevio.android.home.domain.ChargerState
import io.dalvevio.android.home.domain.MediaControlCta
import io.dalvevio.android.home.domain.RuleInfoIcon

import java.util.Calendar
import java.util.Date

/**
 * A reconnect tile sample built with a single null argument, so it carries no value for that tile.
 */
private val emptyState = ReconnectTileState(null)

/**
 * Shared by every ChargeTargetsState sample below: a drawable, two string resources, the literal
 * "url", and showLink set to true. Changing it changes the quick-charge content of all of those
 * samples at once.
 */
private val quickChargeAction = ChargeTargetExplainerContent(
    R.drawable.charge_car_quick,
    R.string.Solar_ChargingScreen_ChargeToFullASAPTile_SolarBoost_Unplugged,
    R.string.Solar_ChargingScreen_ChargeTarget_Drawer_LinkCTA, "url", showLink = true
)


/**
 * A charging sample at 30 percent with a 70 target, shown with the state of charge. The range and
 * energy texts each pair a resource id with one value (90 and 98). The charger size is the string
 * "7.2", not a number. It has normal colouring and brush, Charging rules and no removable button.
 */
private val chargeProgressSoc30 = ChargingUiState(
    loading = false,
    carChargePercentText = "30%",
    carChargedPercent = 30f,
    carChargeTargetPercent = 70f,
    carChargePercentDescription = TextResource(
        R.string.range_in_miles, 90
    ),
    carTotalRemainingChargeText = TextResource(
        R.string.energy_in_kwh, 98
    ),
    displaySoc = true,
    chargeSectionColoring = ChargeSectionColoring.NORMAL,
    chargeSectionBrush = BatteryTextBrush.NORMAL,
    carChargePercentTitle = TextResource(R.string.home_screen_charge_progress_title_with_soc),
    chargerSize = "7.2",
    chargingStatusRules = Charging,
    removableButtonState = RemovableButtonState.ABSENT
)

/**
 * Carries the same values as chargeProgressSoc30 except for two: displaySoc is false and the title
 * uses the no-soc string. Comparing the two isolates how the progress section looks when the state
 * of charge is hidden.
 */
private val chargeProgressNoSoc30 = ChargingUiState(
    loading = false,
    carChargePercentText = "30%",
    carChargedPercent = 30f,
    carChargeTargetPercent = 70f,
    carChargePercentDescription = TextResource(
        R.string.range_in_miles, 90
    ),
    carTotalRemainingChargeText = TextResource(
        R.string.energy_in_kwh, 98
    ),
    displaySoc = false,
    chargeSectionColoring = ChargeSectionColoring.NORMAL,
    chargeSectionBrush = BatteryTextBrush.NORMAL,
    carChargePercentTitle = TextResource(R.string.home_screen_charge_progress_title_no_soc),
    chargerSize = "7.2",
    chargingStatusRules = Charging,
    removableButtonState = RemovableButtonState.ABSENT
)

/**
 * A max-charge target tile: target and button are enabled, the target is "80%" and departure is
 * "08:00" with departure time on. The preconditioning row is visible, with its switch disabled and
 * loading; its info text takes "30" and "22" as arguments. The mode button is present, while the
 * action button is DISABLED. There is no rule info and no switch state.
 */
val maxChargeState = ChargeTargetsState(
    isOptionVisible = true,
    isButtonEnabled = true,
    targetTitle = TextResource(R.string.home_screen_charge_target_label_with_soc),
    departureTitle = TextResource(R.string.home_screen_departure_time_label),
    isDeparting = true,
    targetPercent = "80%",
    departureTimeFormatted = "08:00",
    departTimeOff = false,

    preconditioningState = PreconditioningState(
        isOptionVisible = true,
        infoText = TextResource(
            R.string.home_screen_precon_temp_and_duration,
            "30", "22"
        ),
        isSwitchEnabled = false,
        isSwitchLoading = true
    ),

    averageSpeedState = null,
    modeButton = RemovableButtonState.PRESENT,
    mode = ChargeModeCta.MAX_CHARGE,
    iconId = R.drawable.ic_max_charge,

    buttonState = RemovableButtonState.DISABLED,
    cancelButtonAction = MediaControlCta.PAUSE,
    isButtonLinkableState = false,
    ruleInfo = null,
    punchImage = false,
    targetEnabled = true,
    departureEnabled = DualSegmentedButtonState.LEFT,
    isGridOrSolarChargingAvailable = ChargeTargetTileState.GRID_AND_SOLAR_UNPLUGGED,
    switchState = null,
    quickChargeAction = quickChargeAction
)

/**
 * Field for field this matches maxChargeState except for ruleInfo. That field holds a calendar
 * rule marked next-session-only without an override, the same values as nextSessionShown. The pair
 * shows the tile with and without that rule line.
 */
val nextSessionState = ChargeTargetsState(
    isOptionVisible = true,
    isButtonEnabled = true,
    targetTitle = TextResource(R.string.home_screen_charge_target_label_with_soc),
    departureTitle = TextResource(R.string.home_screen_departure_time_label),
    isDeparting = true,
    targetPercent = "80%",
    departureTimeFormatted = "08:00",
    departTimeOff = false,

    preconditioningState = PreconditioningState(
        isOptionVisible = true,
        infoText = TextResource(
            R.string.home_screen_precon_temp_and_duration,
            "30", "22"
        ),
        isSwitchEnabled = false,
        isSwitchLoading = true
    ),

    averageSpeedState = null,
    modeButton = RemovableButtonState.PRESENT,
    mode = ChargeModeCta.MAX_CHARGE,
    iconId = R.drawable.ic_max_charge,

    buttonState = RemovableButtonState.DISABLED,
    cancelButtonAction = MediaControlCta.PAUSE,
    isButtonLinkableState = false,
    ruleInfo = RuleInfoState(
        RuleInfoIcon.CALENDAR,
        TextResource(R.string.home_screen_next_session_only),
        hasOverride = false,
        isNextSessionOnly = true
    ),
    punchImage = false,
    targetEnabled = true,
    departureEnabled = DualSegmentedButtonState.LEFT,
    isGridOrSolarChargingAvailable = ChargeTargetTileState.GRID_AND_SOLAR_UNPLUGGED,
    switchState = null,
    quickChargeAction = quickChargeAction
)

/**
 * Holds the same argument values as maxChargeState, written with the preconditioning text on one
 * line. Any edit that should affect both max-charge samples has to be made in both places.
 */
val maxChargeAltState = ChargeTargetsState(
    isOptionVisible = true,
    isButtonEnabled = true,
    targetTitle = TextResource(R.string.home_screen_charge_target_label_with_soc),
    departureTitle = TextResource(R.string.home_screen_departure_time_label),
    isDeparting = true,
    targetPercent = "80%",
    departureTimeFormatted = "08:00",
    departTimeOff = false,

    preconditioningState = PreconditioningState(
        isOptionVisible = true,
        infoText = TextResource(R.string.home_screen_precon_temp_and_duration, "30", "22"),
        isSwitchEnabled = false,
        isSwitchLoading = true
    ),

    averageSpeedState = null,
    modeButton = RemovableButtonState.PRESENT,
    mode = ChargeModeCta.MAX_CHARGE,
    iconId = R.drawable.ic_max_charge,

    buttonState = RemovableButtonState.DISABLED,
    cancelButtonAction = MediaControlCta.PAUSE,
    isButtonLinkableState = false,
    ruleInfo = null,
    punchImage = false,
    targetEnabled = true,
    departureEnabled = DualSegmentedButtonState.LEFT,
    isGridOrSolarChargingAvailable = ChargeTargetTileState.GRID_AND_SOLAR_UNPLUGGED,
    switchState = null,
    quickChargeAction = quickChargeAction
)

/**
 * The MAX colouring and brush are paired with a 100 target and CalroLorFixed. Keep these
 * together when editing, so the sample stays a consistent max-charge state.
 */
private val chargeProgressMax50 = ChargingUiState(
    loading = false,
    carChargePercentText = "50%",
    carChargedPercent = 50f,
    carChargeTargetPercent = 100f,
    carChargePercentDescription = TextResource(
        R.string.range_in_miles, 90
    ),
    carTotalRemainingChargeText = TextResource(
        R.string.energy_in_kwh, 98
    ),
    displaySoc = true,
    chargeSectionColoring = ChargeSectionColoring.MAX,
    chargeSectionBrush = BatteryTextBrush.MAX,
    carChargePercentTitle = TextResource(R.string.home_screen_charge_progress_title_with_soc),
    chargerSize = "7.2",
    chargingStatusRules = CalroLorFixed,
    removableButtonState = RemovableButtonState.ABSENT
)

/**
 * A smart-charge variant of the target tile. Compared with maxChargeState, isButtonEnabled is
 * false and departTimeOff is true, while "08:00" is still supplied as the departure time. The mode
 * and icon switch to SMART_CHARGE and ic_smart_charge.
 */
private val smartChargeState =  ChargeTargetsState(
    isOptionVisible = true,
    isButtonEnabled = false,
    targetTitle = TextResource(R.string.home_screen_charge_target_label_with_soc),
    departureTitle = TextResource(R.string.home_screen_departure_time_label),
    isDeparting = true,
    targetPercent = "80%",
    departureTimeFormatted = "08:00",
    departTimeOff = true,

    preconditioningState = PreconditioningState(
        isOptionVisible = true,
        infoText = TextResource(R.string.home_screen_precon_temp_and_duration, "30", "22"),
        isSwitchEnabled = false,
        isSwitchLoading = true
    ),

    averageSpeedState = null,
    modeButton = RemovableButtonState.PRESENT,
    mode = ChargeModeCta.SMART_CHARGE,
    iconId = R.drawable.ic_smart_charge,

    buttonState = RemovableButtonState.DISABLED,
    cancelButtonAction = MediaControlCta.PAUSE,
    isButtonLinkableState = false,
    ruleInfo = null,
    punchImage = false,
    targetEnabled = true,
    departureEnabled = DualSegmentedButtonState.LEFT,
    isGridOrSolarChargingAvailable = ChargeTargetTileState.GRID_AND_SOLAR_UNPLUGGED,
    switchState = null,
    quickChargeAction = quickChargeAction
)

/**
 * Passes its arguments by position, so each one maps to the constructor's declared order. That
 * order puts the removable button state (PRESENT here) straight after the brush, then the title,
 * charger size and rules, unlike the named samples above. Worked mapping: true is loading,
 * "10%"/10f is the charge, 70f is the target, then displaySoc true, GREYED colouring, NORMAL
 * brush, PRESENT, title, "7.2" and ActiveSessionState. It is the only progress sample with loading
 * set to true.
 */
private val chargeProgressLow10 = ChargingUiState(
true,
"10%",
10f,
70f,
TextResource(
    R.string.range_in_miles, 90
),
TextResource(
    R.string.energy_in_kwh, 98
),
true,
ChargeSectionColoring.GREYED,
BatteryTextBrush.NORMAL,
RemovableButtonState.PRESENT,
TextResource(R.string.home_screen_charge_progress_title_with_soc),
    "7.2",
ActiveSessionState)

/**
 * The same as maxChargeState except that isButtonEnabled is false, so it shows a max-charge tile
 * whose button cannot be used.
 */
private val toppingUpState =  ChargeTargetsState(
    isOptionVisible = true,
    isButtonEnabled = false,
    targetTitle = TextResource(R.string.home_screen_charge_target_label_with_soc),
    departureTitle = TextResource(R.string.home_screen_departure_time_label),
    isDeparting = true,
    targetPercent = "80%",
    departureTimeFormatted = "08:00",
    departTimeOff = false,

    preconditioningState = PreconditioningState(
        isOptionVisible = true,
        infoText = TextResource(
            R.string.home_screen_precon_temp_and_duration,
            "30", "22"
        ),
        isSwitchEnabled = false,
        isSwitchLoading = true
    ),

    averageSpeedState = null,
    modeButton = RemovableButtonState.PRESENT,
    mode = ChargeModeCta.MAX_CHARGE,
    iconId = R.drawable.ic_max_charge,

    buttonState = RemovableButtonState.DISABLED,
    cancelButtonAction = MediaControlCta.PAUSE,
    isButtonLinkableState = false,
    ruleInfo = null,
    punchImage = false,
    targetEnabled = true,
    departureEnabled = DualSegmentedButtonState.LEFT,
    isGridOrSolarChargingAvailable = ChargeTargetTileState.GRID_AND_SOLAR_UNPLUGGED,
    switchState = null,
    quickChargeAction = quickChargeAction
)

/**
 * Charged and target percent are both 80, so this sample shows the target already reached. It
 * pairs that with CalroLorUnset and the greyed colouring.
 */
private val chargeProgress80 = ChargingUiState(
    false,
    "80%",
    80f,
    80f,
    TextResource(
        R.string.range_in_miles, 142
    ),
    TextResource(
        R.string.energy_in_kwh, 37
    ),
    true,
    ChargeSectionColoring.GREYED,
    BatteryTextBrush.NORMAL,
    RemovableButtonState.ABSENT,
    TextResource(R.string.home_screen_charge_progress_title_with_soc),
    "7.2",
    CalroLorUnset
)

/**
 * A topping-up tile: the option is hidden, the title uses the topping-up string, and the mode
 * button is ABSENT. The button stays enabled and the action button stays DISABLED. The target,
 * departure and preconditioning values are the same as in the other max-charge samples.
 */
private val toppingUpAltState =  ChargeTargetsState(
    isOptionVisible = false,
    isButtonEnabled = true,
    targetTitle = TextResource(R.string.ToppingUp_ChargeTargetTile_Title),
    departureTitle = TextResource(R.string.home_screen_departure_time_label),
    isDeparting = true,
    targetPercent = "80%",
    departureTimeFormatted = "08:00",
    departTimeOff = false,

    preconditioningState = PreconditioningState(
        isOptionVisible = true,
        infoText = TextResource(
            R.string.home_screen_precon_temp_and_duration,
            "30", "22"
        ),
        isSwitchEnabled = false,
        isSwitchLoading = true
    ),

    averageSpeedState = null,
    modeButton = RemovableButtonState.ABSENT,
    mode = ChargeModeCta.MAX_CHARGE,
    iconId = R.drawable.ic_max_charge,

    buttonState = RemovableButtonState.DISABLED,
    cancelButtonAction = MediaControlCta.PAUSE,
    isButtonLinkableState = false,
    ruleInfo = null,
    punchImage = false,
    targetEnabled = true,
    departureEnabled = DualSegmentedButtonState.LEFT,
    isGridOrSolarChargingAvailable = ChargeTargetTileState.GRID_AND_SOLAR_UNPLUGGED,
    switchState = null,
    quickChargeAction = quickChargeAction
)


/**
 * Positional like chargeProgress80, but two values are null: the charged percent (third argument)
 * and the charger size (twelfth). Its rules are UnpluggedStatus. The percent text still reads
 * "80%", so the text and the numeric charge need not agree in these samples. Any composable that
 * takes this state has to cope with those nulls.
 */
private val chargeProgressNullMax80 = ChargingUiState(
    false,
    "80%",
    null,
    80f,
    TextResource(
        R.string.range_in_miles, 142
    ),
    TextResource(
        R.string.energy_in_kwh, 37
    ),
    true,
    ChargeSectionColoring.GREYED,
    BatteryTextBrush.NORMAL,
    RemovableButtonState.ABSENT,
    TextResource(R.string.home_screen_charge_progress_title_with_soc),
    null,
    UnpluggedStatus
)

/**
 * Unlike toppingUpAltState, the option stays visible and the action button is ABSENT rather than
 * DISABLED. The mode button is also ABSENT and the topping-up title is kept.
 */
private val toppingUpSecondState =  ChargeTargetsState(
    isOptionVisible = true,
    isButtonEnabled = true,
    targetTitle = TextResource(R.string.ToppingUp_ChargeTargetTile_Title),
    departureTitle = TextResource(R.string.home_screen_departure_time_label),
    isDeparting = true,
    targetPercent = "80%",
    departureTimeFormatted = "08:00",
    departTimeOff = false,

    preconditioningState = PreconditioningState(
        isOptionVisible = true,
        infoText = TextResource(
            R.string.home_screen_precon_temp_and_duration,
            "30", "22"
        ),
        isSwitchEnabled = false,
        isSwitchLoading = true
    ),

    averageSpeedState = null,
    modeButton = RemovableButtonState.ABSENT,
    mode = ChargeModeCta.MAX_CHARGE,
    iconId = R.drawable.ic_max_charge,

    buttonState = RemovableButtonState.ABSENT,
    cancelButtonAction = MediaControlCta.PAUSE,
    isButtonLinkableState = false,
    ruleInfo = null,
    punchImage = false,
    targetEnabled = true,
    departureEnabled = DualSegmentedButtonState.LEFT,
    isGridOrSolarChargingAvailable = ChargeTargetTileState.GRID_AND_SOLAR_UNPLUGGED,
    switchState = null,
    quickChargeAction = quickChargeAction
)

/**
 * Extends the nulls of chargeProgressNullMax80 to the range and energy texts. The only charge data
 * left are the "80%" text and the 80f target, under UnpluggedStatus.
 */
private val chargeProgressNoRange = ChargingUiState(
    false,
    "80%",
    null,
    80f,
    null,
    null,
    true,
    ChargeSectionColoring.GREYED,
    BatteryTextBrush.NORMAL,
    RemovableButtonState.ABSENT,
    TextResource(R.string.home_screen_charge_progress_title_with_soc),
    null,
    UnpluggedStatus
)

/**
 * A target tile using the dumb-charging title and departure strings, with targetPercent and
 * departureTimeFormatted both null. The preconditioning row is hidden with null info text, yet its
 * switch is enabled and not loading. The mode button and action button are ABSENT,
 * isButtonLinkableState is true and the switch state is ON. It is the only target sample with a
 * non-null switchState.
 */
val dumbChargingState = ChargeTargetsState(
    isOptionVisible = true,
    isButtonEnabled = false,
    targetTitle = TextResource(R.string.home_screen_charge_target_label_dumb_charging),
    departureTitle = TextResource(R.string.home_screen_departure_time_dumb_charging_label),
    isDeparting = true,
    targetPercent = null,
    departureTimeFormatted = null,
    departTimeOff = false,

    preconditioningState = PreconditioningState(
        isOptionVisible = false,
        infoText = null,
        isSwitchEnabled = true,
        isSwitchLoading = false
    ),

    averageSpeedState = null,
    modeButton = RemovableButtonState.ABSENT,
    mode = ChargeModeCta.MAX_CHARGE,
    iconId = R.drawable.ic_max_charge,

    buttonState = RemovableButtonState.ABSENT,
    cancelButtonAction = MediaControlCta.PAUSE,
    isButtonLinkableState = true,
    ruleInfo = null,
    punchImage = false,
    targetEnabled = true,
    departureEnabled = DualSegmentedButtonState.LEFT,
    isGridOrSolarChargingAvailable = ChargeTargetTileState.GRID_AND_SOLAR_UNPLUGGED,
    switchState = SwitchState.ON,
    quickChargeAction = quickChargeAction
)

/**
 * A cost tile with the entry point enabled. The estimate is the literal "£3.50", and the saving is
 * a resource formatted with "£2.50".
 */
private val savingsEntryState = EstimatedCostTileState(
    isEntryPointEnabled = true,
    isEstimatedCostEnabled = true,
    estimated = "£3.50",
    saved = TextResource(
        R.string.home_screen_estimated_cost_saving_entry,
        "£2.50"
    ),
    isHidden = false
)

/**
 * Differs from savingsEntryState only in two fields: the entry point is disabled and saved is
 * null. The tile keeps the "£3.50" estimate but has no saving line.
 */
private val savingsState = EstimatedCostTileState(
    isEntryPointEnabled = false,
    isEstimatedCostEnabled = true,
    estimated = "£3.50",
    saved = null,
    isHidden = false
)

/**
 * An online charger banner for a connected car. Battery stats are null and the state of charge is
 * not shown.
 */
val chargerOnlineHome = CarAndChargerBannerState(
    carName = "Volvo A8 (2019)",
    isCarConnected = true,
    batteryStats = null,
    isShowingSoc = false,
    chargerStatusIcon = R.drawable.charger_small_home_pro,
    chargerState = ChargerState.ONLINE,
    isReconnectInProgress = false
)

/**
 * An offline charger banner that, unlike chargerOnlineHome, carries battery stats. These are a
 * HALF icon, 48 percent, a total needed of 36 and a mile distance-unit resource. isShowingSoc
 * stays false even though stats are present.
 */
val chargerOffline = CarAndChargerBannerState(
    carName = "Volvo A8 (2019)",
    isCarConnected = true,
    batteryStats = BatteryStats2(
        icon = BatteryIcon.HALF,
        percentage = 48,
        totalNeeded = 36,
        unit = TextResource(R.string.distance_unit_mile)
    ),
    isShowingSoc = false,
    chargerStatusIcon = R.drawable.charger_small_home_pro,
    chargerState = ChargerState.OFFLINE,
    isReconnectInProgress = false
)

/**
 * The same as chargerOnlineHome except for a much longer car name. It shows how the banner lays
 * out a long name.
 */
val chargerLongNameOnline = CarAndChargerBannerState(
    carName = "Volvo Antidisestablishmentarianism (2019)",
    isCarConnected = true,
    batteryStats = null,
    isShowingSoc = false,
    chargerStatusIcon = R.drawable.charger_small_home_pro,
    chargerState = ChargerState.ONLINE,
    isReconnectInProgress = false
)

/**
 * Status banner samples pair a rules object with a non-max charging setting and a title. This one
 * uses named arguments; several below pass the first two positionally in the same order.
 */
private val statusUnplugged =  ChargingStatusBannerState(
    statusRules = UnpluggedStatus,
    nonMaxChargingSetting = NonMaxChargingSetting.NOT_SOLAR,
    title = TextResource(R.string.vehicle_management_soc_status_unplugged),
)

/**
 * The title resource takes "4.6" as its argument. The rules are Charging, with the NOT_SOLAR
 * setting.
 */
private val statusChargingAt =  ChargingStatusBannerState(
    Charging,
    NonMaxChargingSetting.NOT_SOLAR,
    title = TextResource(R.string.home_screen_charge_tile_header_charging_at, "4.6"),
)

/**
 * Uses CalroLorFixed rules, the same rules object as chargeProgressMax50, with a max-charging
 * title formatted with "7.5".
 */
private val statusMaxCharging =  ChargingStatusBannerState(
    CalroLorFixed,
    NonMaxChargingSetting.NOT_SOLAR,
    title = TextResource(R.string.home_screen_charging_status_banner_max_charging_at, "7.5")
)

/**
 * A scheduled banner with a title that takes no arguments.
 */
private val statusScheduled =  ChargingStatusBannerState(
    Scheduled,
    NonMaxChargingSetting.NOT_SOLAR,
    title = TextResource(R.string.home_screen_charging_status_banner_scheduled)
)

/**
 * The paused banner uses the PausedStatus rules.
 */
private val statusPaused =  ChargingStatusBannerState(
    PausedStatus,
    NonMaxChargingSetting.NOT_SOLAR,
    title = TextResource(R.string.home_screen_charging_status_banner_charging_paused)
)

/**
 * Pairs the locked title with ActiveSessionState, the same rules object chargeProgressLow10 uses.
 */
private val statusLocked =  ChargingStatusBannerState(
    ActiveSessionState,
    NonMaxChargingSetting.NOT_SOLAR,
    title = TextResource(R.string.home_screen_charging_status_banner_locked)
)

/**
 * The calculating title here is the same string resource that calculatingBanner uses below.
 */
private val statusCalculating =  ChargingStatusBannerState(
    Calculating,
    NonMaxChargingSetting.NOT_SOLAR,
    title = TextResource(R.string.home_screen_charging_status_banner_calculating),
)

/**
 * The only status banner whose setting is SOLAR_BOOST rather than NOT_SOLAR; its rules are
 * Charging.
 */
private val statusSolar =  ChargingStatusBannerState(
    statusRules = Charging,
    nonMaxChargingSetting = NonMaxChargingSetting.SOLAR_BOOST,
    title = TextResource(R.string.home_screen_charging_status_banner_solar),
)

/**
 * Pairs CalroLorUnset with the charging-ended title, the same rules as chargeProgress80.
 */
private val statusChargingEnded =  ChargingStatusBannerState(
    statusRules = CalroLorUnset,
    nonMaxChargingSetting = NonMaxChargingSetting.NOT_SOLAR,
    title = TextResource(R.string.home_screen_charging_status_banner_charging_ended),
)

/**
 * Uses ScheduleCompleteStatus with the schedule-complete title.
 */
private val statusScheduleComplete =  ChargingStatusBannerState(
    statusRules = ScheduleCompleteStatus,
    nonMaxChargingSetting = NonMaxChargingSetting.NOT_SOLAR,
    title =  TextResource(R.string.home_screen_charging_status_banner_schedule_complete),
)


/**
 * An info banner with a message and an icon flag. It is the only info banner with showIcon set to
 * true.
 */
private val unpluggedBanner =  ChargingStatusInfoBannerState(
    message = TextResource(R.string.home_screen_unplugged_title_text),
    showIcon = true
)

/**
 * A BooleanFlag wrapping true; flagFalse below wraps false.
 */
private val flagTrue =  BooleanFlag(true)

/**
 * Wraps false, the counterpart of flagTrue.
 */
private val flagFalse =  BooleanFlag(false)

/**
 * The message resource takes "12:40" as its argument, and no icon is shown.
 */
private val chargingStartsBanner =  ChargingStatusInfoBannerState(
    message = TextResource(R.string.home_screen_charging_status_banner_charging_starts, "12:40"),
    showIcon = false
)

/**
 * Uses the plugged-in-at message formatted with "12:40".
 */
private val pluggedInAtBanner =  ChargingStatusInfoBannerState(
    message = TextResource(R.string.home_screen_plugged_in_at, "12:40"),
    showIcon = false
)

/**
 * A max-charging message with no arguments and no icon.
 */
private val maxChargingBanner =  ChargingStatusInfoBannerState(
    message = TextResource(R.string.home_screen_charging_status_banner_max_charging),
    showIcon = false
)

/**
 * Uses the time-until-full message, also formatted with "12:40".
 */
private val timeUntilFullBanner =  ChargingStatusInfoBannerState(
    message = TextResource(R.string.home_screen_charge_time_until_full, "12:40"),
    showIcon = false
)

/**
 * Passes the message by position and names only showIcon. The new-session message takes "12:40".
 */
private val newSessionStartingBanner =  ChargingStatusInfoBannerState(
    TextResource(R.string.home_screen_new_session_starting, "12:40"),
    showIcon = false
)

/**
 * A pending-approval message with no arguments.
 */
private val pendingApprovalBanner =  ChargingStatusInfoBannerState(
    TextResource(R.string.home_screen_pending_approval),
    showIcon = false
)

/**
 * Both arguments are positional: the message first, then false for showIcon.
 */
private val calculatingBanner =  ChargingStatusInfoBannerState(
    TextResource(R.string.home_screen_charging_status_banner_calculating),
    false
)

/**
 * Reuses the charging-at title resource from statusChargingAt, here with "12" as its argument.
 */
private val chargingAt12Banner =  ChargingStatusInfoBannerState(
    TextResource(R.string.home_screen_charge_tile_header_charging_at,"12"),
    false
)

/**
 * Uses the new-session-starting-at message with "12:30".
 */
private val newSessionStartingAt1230Banner =  ChargingStatusInfoBannerState(
    TextResource(R.string.home_screen_new_session_starting_at, "12:30"),
    false
)

/**
 * A calendar rule line without an override and with isNextSessionOnly false.
 */
private val nextSessionHidden =  RuleInfoState(
    RuleInfoIcon.CALENDAR,
    TextResource(R.string.home_screen_next_session_only),
    hasOverride = false,
    isNextSessionOnly = false
)

/**
 * Matches nextSessionHidden except that isNextSessionOnly is true. Its values equal the ruleInfo
 * inside nextSessionState.
 */
private val nextSessionShown =  RuleInfoState(
    RuleInfoIcon.CALENDAR,
    TextResource(R.string.home_screen_next_session_only),
    hasOverride = false,
    isNextSessionOnly = true
)

/**
 * The same as nextSessionShown with hasOverride also set to true.
 */
private val nextSessionAlt =  RuleInfoState(
    RuleInfoIcon.CALENDAR,
    TextResource(R.string.home_screen_next_session_only),
    hasOverride = true,
    isNextSessionOnly = true
)

/**
 * Holds the same message and flag as newSessionStartingAt1230Banner.
 */
private val newSessionAt1230Banner =  ChargingStatusInfoBannerState(
    TextResource(R.string.home_screen_new_session_starting_at, "12:30"),
    false
)

/**
 * A currency unit built from two string arguments, both "pence".
 */
private val penceUnit =  CurrencyUnit("pence", "pence")

/**
 * A tariff section sample where a tariff is present and named "tariff name". Of the banner and
 * tile flags, only the energy price-cap banner is on; the solar info panel is on and the tariff
 * info flag is off. The next three samples change only which flags are on.
 */
private val priceCapTariffSet =  TariffInfoProvider.TariffRelatedInfoSectionState(
    priceCapDetails = TextResource(R.string.home_screen_energy_settings_price_cap_no_tariff_set),
    tariffPresent = true,
    tariffName = "tariff name",
    showEnergyPriceCapBanner = true,
    showEnergyControlsBanner = false,
    showRegulatedChargingTile = false,
    showIOGTariffInfo = false,
    showSolarInfoPanel = true
)

/**
 * Swaps the price-cap banner for the energy-controls banner and leaves every other field as in
 * priceCapTariffSet.
 */
private val priceCapTariffSetAlt = TariffInfoProvider.TariffRelatedInfoSectionState(
    priceCapDetails = TextResource(R.string.home_screen_energy_settings_price_cap_no_tariff_set),
    tariffPresent = true,
    tariffName = "tariff name",
    showEnergyPriceCapBanner = false,
    showEnergyControlsBanner = true,
    showRegulatedChargingTile = false,
    showIOGTariffInfo = false,
    showSolarInfoPanel = true
)

/**
 * Turns on only the regulated-charging tile among the banner and tile flags.
 */
private val priceCapTariffSetThird = TariffInfoProvider.TariffRelatedInfoSectionState(
    priceCapDetails = TextResource(R.string.home_screen_energy_settings_price_cap_no_tariff_set),
    tariffPresent = true,
    tariffName = "tariff name",
    showEnergyPriceCapBanner = false,
    showEnergyControlsBanner = false,
    showRegulatedChargingTile = true,
    showIOGTariffInfo = false,
    showSolarInfoPanel = true
)

/**
 * Combines the price-cap banner with the regulated-charging tile, the only tariff sample with two
 * of those flags on at once.
 */
private val priceCapTariffSetFourth = TariffInfoProvider.TariffRelatedInfoSectionState(
    priceCapDetails = TextResource(R.string.home_screen_energy_settings_price_cap_no_tariff_set),
    tariffPresent = true,
    tariffName = "tariff name",
    showEnergyPriceCapBanner = true,
    showEnergyControlsBanner = false,
    showRegulatedChargingTile = true,
    showIOGTariffInfo = false,
    showSolarInfoPanel = true
)

/**
 * A copy of priceCapTariffSet with showIOGTariffInfo set to false. That flag is already false in
 * the source, so the copy carries the same values.
 */
private val priceCapTariffSetCopy = priceCapTariffSet.copy(
    showIOGTariffInfo = false
)

/**
 * An enabled, visible smart-charging schedule tile. The total resource is built with no arguments.
 * Each schedule item is a time-range string paired with a battery-percent resource, here 45 and
 * then 50.
 */
private val scheduleWithTotal =
    SmartChargingScheduleInteractor.SmartChargingScheduleTileState(
        isEnabled = true,
        isOptionVisible = true,
        total = TextResource(R.string.total_added,),
        schedule = listOf(
            SmartChargingScheduleInteractor.SmartChargingScheduleItem(
                "10:23-11:45",
                TextResource(R.string.charging_schedule_battery_percent_non_api, 45)
            ),
            SmartChargingScheduleInteractor.SmartChargingScheduleItem(
                "13:45-15-34",
                TextResource(R.string.charging_schedule_battery_percent_non_api, 50)
            )
        )
    )

/**
 * Carries the same total and schedule items as scheduleWithTotal, but is disabled and hidden.
 */
private val scheduleWithTotalAlt =
    SmartChargingScheduleInteractor.SmartChargingScheduleTileState(
        isEnabled = false,
        isOptionVisible = false,
        total = TextResource(R.string.total_added,),
        schedule = listOf(
            SmartChargingScheduleInteractor.SmartChargingScheduleItem(
                "10:23-11:45",
                TextResource(R.string.charging_schedule_battery_percent_non_api, 45)
            ),
            SmartChargingScheduleInteractor.SmartChargingScheduleItem(
                "13:45-15-34",
                TextResource(R.string.charging_schedule_battery_percent_non_api, 50)
            )
        )
    )

/**
 * A tariff section with no tariff: tariffPresent is false and tariffName is null. All banner and
 * tile flags are off, and only the solar info panel stays on.
 */
private val priceCapNoTariff =  TariffInfoProvider.TariffRelatedInfoSectionState(
    priceCapDetails = TextResource(R.string.home_screen_energy_settings_price_cap_no_tariff_set),
    tariffPresent = false,
    tariffName = null,
    showEnergyPriceCapBanner = false,
    showEnergyControlsBanner = false,
    showRegulatedChargingTile = false,
    showIOGTariffInfo = false,
    showSolarInfoPanel = true
)

/**
 * Like priceCapNoTariff but with the price-cap banner on. It shows that banner without a tariff.
 */
private val priceCapNoTariffAlt = TariffInfoProvider.TariffRelatedInfoSectionState(
    priceCapDetails = TextResource(R.string.home_screen_energy_settings_price_cap_no_tariff_set),
    tariffPresent = false,
    tariffName = null,
    showEnergyPriceCapBanner = true,
    showEnergyControlsBanner = false,
    showRegulatedChargingTile = false,
    showIOGTariffInfo = false,
    showSolarInfoPanel = true
)

/**
 * A visible max-amps tile set by the user, enabled and not updating. Its value resource is
 * formatted with the arguments 16 and 4.4 in that order.
 */
private val maxAmpsTileOn = MaxAmpsTileState(
    isOptionVisible = true,
    isSetByUser = true,
    isEnabled = true,
    maxAmpsFormatted = TextResource(
        R.string.home_screen_max_amps_tile_value_amounts_string,
        16,
        4.4
    ),
    isUpdating = false
)

/**
 * Differs from maxAmpsTileOn only in that isOptionVisible is false.
 */
private val maxAmpsTileOff = MaxAmpsTileState(
    isOptionVisible = false,
    isSetByUser = true,
    isEnabled = true,
    maxAmpsFormatted = TextResource(
        R.string.home_screen_max_amps_tile_value_amounts_string,
        16,
        4.4
    ),
    isUpdating = false
)

/**
 * The current time from Calendar.getInstance(), in the default time zone and locale. It is read
 * once when this file's top-level properties initialize and does not advance afterwards.
 */
private val calendarNow: Calendar = Calendar.getInstance()

/**
 * Reads the Date from calendarNow at initialization, so it holds that fixed moment. It depends on
 * calendarNow already being set, which holds because top-level properties initialize in
 * declaration order.
 */
private val currentDate: Date = calendarNow.time
