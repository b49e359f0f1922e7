/*
 * Builds the charge target tile's UI state by combining ten flows into one ChargeTargetsState:
 * rule list, charge status, car, user settings, device settings, country, preconditioning
 * scenario, price-cap prompt flag, a local action state and the solar preset selection. Each
 * emission resolves the current rule through CalroLorResolver and caches it, the session id and
 * the next-session info in mutable fields. The suspend action methods read those fields, so
 * combinedUiFlow must have emitted at least once before start, stop, schedule or avoid-peak
 * actions run. Each action method sets stateFlow to a busy value before its repository call and
 * back to Idle afterwards, and the combine turns that value into BUSY or loading button states.
 * Preset changes go through a separate shared flow that shows a loading segment at once and
 * reverts it on error.
 */
package app.charge

import app.charge.Preconditioning as PreconditioningState
import app.charge.CalroLorCalculator as ObserveCurrentCalroLor
import app.charge.SolarPriceCapPromptSource as ObserveShowSolarPriceCapInfoTile
import io.dalvevio.android.R
import io.dalvevio.android.address.model.Country
import io.dalvevio.android.car.model.Car
import io.dalvevio.android.car.repo.CarRepository
import io.dalvevio.android.charge.device.model.FenraNiaDB
import io.dalvevio.android.charge.rule.domain.PreconScenario
import io.dalvevio.android.charge.rule.model.CalroLorDB
import io.dalvevio.android.charge.rule.model.NextSessionInfoDB
import io.dalvevio.android.charge.session.model.PreconditioningInfo
import io.dalvevio.android.charge.solar.domain.SolarMode
import io.dalvevio.android.charge.solar.domain.SolarType
import io.dalvevio.android.common.compose.DualSegmentedButtonState
import io.dalvevio.android.common.domain.NonMaxChargingSetting
import io.dalvevio.android.common.viewmodel.RemovableButtonState
import io.dalvevio.android.common.viewmodel.SwitchState
import io.dalvevio.android.home.domain.ChargeModeCta
import io.dalvevio.android.home.domain.ChargeTargetTileState
import io.dalvevio.android.home.domain.MediaControlCta
import io.dalvevio.android.user.model.CalroLorConfigType
import io.dalvevio.android.user.model.UserSettingsDTO
import app.charge2.ChargeStatus
import app.charge2.ChargeTarget
import app.charge3.ChargeSessionRepository2 as ChargeSessionRepository
import app.fenrania.FenraNiaRepository
import app.calrolor.CalroLorDao
import app.ruleresolver.CalroLorResolver
import app.car.scenario.CarScenarioProvider
import app.country.ObserveUsersCountry
import app.charge.state.ActiveSessionState
import app.charge.state.Calculating
import app.charge.state.CalroLorFixed
import app.charge.state.CalroLorUnset
import app.charge.state.Charging as ChargingState
import app.charge.state.CalroLorMax as MaxChargingStatus
import app.charge.state.Outcome
import app.charge.state.RemoteDataFlows
import app.charge.state.ScheduleCompleteStatus
import app.charge.state.Success
import app.charge.state.TextResource
import app.charge.state.UnpluggedStatus
import app.charge.state.ViewState
import app.charge.state.isFinishedState
import app.charge.state.isMaxState
import app.charge.state.isNotFinishedState
import app.charge.state.isSmartState
import app.charge.state.resolveSolarSetting
import app.charge.state.toChargeState
import app.charge.state.toViewState
import app.prefs.PreferencesRepository
import app.settings.SettingsRepository
import app.time.TimeOfDayFormatter
import app.time.secondsToMillis
import app.time.startOfTodayEpochMillis
import app.time.formatHourMinute
import app.home.compose.ChargeTargetExplainerContent
import java.time.Clock
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlin.math.roundToInt

/**
 * The injected Clock is the source of "now" for computeTargetMillis, formatTargetTime and
 * startScheduledCharge, so the target-time math follows whatever clock is supplied.
 */
class ChargeTargetTileViewModel @javax.inject.Inject constructor(
    private val observePreconScenario: CarScenarioProvider,

    private val preferencesRepository: PreferencesRepository,
    private val calroLorRepository: CalroLorDao,
    private val chargeSessionRepo: ChargeSessionRepository,
    private val fenraNiaRepository: FenraNiaRepository,
    private val carRepository: CarRepository,
    private val settingsRepository: SettingsRepository,
    private val observeUsersCountry: ObserveUsersCountry,
    private val observeCurrentCalroLor: ObserveCurrentCalroLor,
    private val observeShowSolarPriceCapInfoTile: ObserveShowSolarPriceCapInfoTile,

    private val timeFormatter: TimeOfDayFormatter,
    private val clock: Clock,
    private val timeZoneId: ZoneId
) {

    companion object {
        /**
         * 24 h × 3,600 s × 1,000 ms; added to a start-of-today time to move a target that has
         * already passed to the same time tomorrow.
         */
        private const val MILLIS_PER_DAY = 86_400_000L
        /**
         * Preference key that dismissSolarPriceCapInfo sets to true.
         */
        private const val SOLAR_PRICE_CAP_INFO_DISMISSED = "solar_price_cap_info_dismissed"
    }

    /**
     * Assigned on every combine emission and read by the start, stop, avoid-peak and schedule
     * actions; reading it before the first emission throws UninitializedPropertyAccessException.
     */
    private lateinit var chargeSessionID: String
    /**
     * Refreshed from the rule list on every emission; startScheduledCharge reads the rule's target
     * time from it.
     */
    private lateinit var nextSessionInfoDB: NextSessionInfoDB
    /**
     * Last session state that was not Calculating. It is passed as the "status" argument of
     * controlStateOf, so the override check can still see a fixed or max state during a
     * Calculating emission.
     */
    private var chargeState: Outcome? = null
    /**
     * Rule resolved on the previous emission. It is fed back into the resolver, read by
     * switchSolarPreset to skip no-op changes, and read by buildControlState.
     */
    private var calroLor: CalroLorDB? = null
    /**
     * Overwritten from user settings on every emission, so a value set through
     * setChargeRulesMandatory lasts only until the next emission.
     */
    private var chargeRulesMandatory: Boolean = false

    /**
     * Local action state; any value other than Idle means a user action is in flight, and the
     * combine maps it to busy or loading controls.
     */
    private val stateFlow = MutableStateFlow<FilterSelectionInput>(Idle)
    private val calroLorFlow = observeCurrentCalroLor
        .observeCalroLor()

    // the current rule's solar preset shown as the segmented button selection
    private val presetFlow = calroLorFlow.map {
        // SOLAR_BOOST maps to the left segment and SOLAR_MAX to the right one; switchSolarPreset
        // and its error fallback use the same left/right mapping.
        when(it.preset) {
            SolarType.SOLAR_BOOST -> DualSegmentedButtonState.LEFT
            SolarType.SOLAR_MAX -> DualSegmentedButtonState.RIGHT
        }
    }

    /**
     * replay = 1 keeps the latest loading or reverted selection for subscribers that collect after
     * the emit.
     */
    private val presetEvents = MutableSharedFlow<DualSegmentedButtonState>(replay = 1)

    /**
     * Whichever source emitted last wins, so a new rule from the repository replaces a loading
     * segment, and a loading or reverted event replaces the rule-derived selection.
     */
    private val combinedPresetFlow = merge(presetFlow, presetEvents)

    /**
     * With more than five flows, combine delivers the latest values as an array, so the index
     * casts below must follow the argument order exactly. Nothing is emitted until every one of
     * the ten flows has produced a value.
     */
    fun combinedUiFlow(): Flow<ChargeTargetsState> {
        return combine(
            calroLorRepository.observeRuleList(),
            chargeSessionRepo.observeChargeStatus(),
            carRepository.observeCarManagement(),
            settingsRepository.observeUserSettings(),
            fenraNiaRepository.observeFenraNia(),
            observeUsersCountry.observe(),
            observePreconScenario.observeScenario(),

            observeShowSolarPriceCapInfoTile.observePriceCapPrompt(),
            stateFlow,
            combinedPresetFlow
        ) { flows ->
            val chargeSettings = flows[0] as NextSessionInfoDB
            val sessionInfo = flows[1] as ChargeStatus
            val car = flows[2] as Car
            val userSettings = flows[3] as UserSettingsDTO
            val fenraNiaDB = flows[4] as FenraNiaDB
            val userCountry = flows[5] as Country
            val preconScenario = flows[6] as PreconScenario

            val showSolarInfoTile = flows[7] as Boolean

            // This is the local action state from stateFlow, not the session's charge status.
            val chargeStatus = flows[8] as FilterSelectionInput
            val preset = flows[9] as DualSegmentedButtonState

            chargeRulesMandatory = userSettings.chargeRulesAreMandatory

            nextSessionInfoDB = chargeSettings

            // Cached here so the action methods can address the current session without taking an
            // id.
            chargeSessionID = sessionInfo.sessionId

            // Session status mapped to the Outcome hierarchy that every decision below branches
            // on.
            val resolvedChargeState = sessionInfo.toChargeState()
            // The previous rule held in the calroLor field is passed in, so the resolved rule
            // can depend on the last emission as well as the current inputs.
            val resolvedRule = CalroLorResolver.resolve(resolvedChargeState, chargeSettings, sessionInfo, calroLor)
            // Stored before any check below, so every calroLor?. read further down and the
            // calroLor!! in the preconditioning call see this emission's rule.
            calroLor = resolvedRule
            // Effective solar setting, derived from the rule together with the device's settings.
            val setting = resolvedRule.resolveSolarSetting(fenraNiaDB)

            val chargeRulesEnabled = userSettings.configTypeEnum == CalroLorConfigType.CHARGE_RULES_SETTABLE

            // True for active or charging sessions, for a max or finished state whose rule is not
            // max-charge, and for a completed schedule under SOLAR_MAX. It flips the charge-mode
            // CTA and icon to max charge; for example, ScheduleCompleteStatus with SOLAR_MAX gives
            // MAX_CHARGE.
            val disableSettings = (resolvedChargeState.isMaxState() && calroLor?.isMaxCharge == false) || resolvedChargeState is ActiveSessionState || resolvedChargeState is ChargingState ||
                    (resolvedChargeState is ScheduleCompleteStatus && setting == NonMaxChargingSetting.SOLAR_MAX)
                    || (resolvedChargeState.isFinishedState() && calroLor?.isMaxCharge == false)

            val isFixedAmount = resolvedChargeState is CalroLorFixed
            // Only consulted by chargeModeButtonState when disableSettings is false. It is true
            // for a fixed amount, or for a max-charge rule whose session is finished or
            // calculating.
            val maxChargeActive = isFixedAmount || (calroLor?.isMaxCharge == true
                    && (resolvedChargeState.isFinishedState() || resolvedChargeState is Calculating))

            val isSwitchingChargeMode = chargeStatus is SwitchingChargeMode

            // Picks PAUSE over RESUME and, together with finishedState, decides whether the media
            // control button is shown.
            val isCharging =
                resolvedChargeState.isMaxState() || resolvedChargeState.isSmartState() || resolvedChargeState is ActiveSessionState ||
                        (resolvedChargeState is ScheduleCompleteStatus && setting == NonMaxChargingSetting.SOLAR_MAX)

            val finishedState = resolvedChargeState.isFinishedState()

            val isStartingOrStopping = chargeStatus is StoppingCharge || chargeStatus is StartingCharge

            // Passed to resolveTileState as its calroLorEnabled argument, and hides the solar type
            // selector when true.
            val isMaxCalroLor = isFixedAmount || calroLor?.isMaxCharge == true

            // False while a session is active or calculating; it turns a shown button into
            // DISABLED instead of PRESENT.
            val settingsEnabled = !(resolvedChargeState is ActiveSessionState || resolvedChargeState is Calculating)

            val solarMode = SolarMode.fromValue(fenraNiaDB.optionalSettings?.solarMode)
            // Solar mode counts as in use for any value other than IGNORE.
            val usesSolarMode = solarMode != SolarMode.IGNORE

            val tileState = resolveTileState(
                usesSolarMode,
                resolvedRule.preset,
                chargeRulesEnabled,
                resolvedChargeState.isNotFinishedState(),
                isMaxCalroLor,
            )

            // The rules switch appears only while unplugged, and not when solar mode is on with
            // the SOLAR_MAX preset; otherwise null hides it.
            val showSwitchState = when {

                resolvedChargeState is UnpluggedStatus && (!usesSolarMode || resolvedRule.preset != SolarType.SOLAR_MAX) -> {

                    // While a toggle is in flight, the loading variant shows the requested value
                    // rather than the current setting.
                    if (chargeStatus is TogglingChargeRules) {
                        if (chargeStatus.enabled) SwitchState.LOADING_ON
                        else SwitchState.LOADING_OFF
                    } else {
                        if (chargeRulesEnabled) SwitchState.ON
                        else SwitchState.OFF
                    }
                }

                else -> null
            }

            // The tile is hidden when no rule is set, and disabled while calculating or during an
            // active session unless rules are settable.
            ChargeTargetsState(
                visible = resolvedChargeState !is CalroLorUnset,
                tileEnabled = (resolvedChargeState !is ActiveSessionState
                        || userSettings.configTypeEnum == CalroLorConfigType.CHARGE_RULES_SETTABLE)
                        && resolvedChargeState !is Calculating,
                chargeTargetRowLabel = buildTargetLabel(
                    car.model.providesBatterySoc,
                    setting == NonMaxChargingSetting.SOLAR_BOOST,
                    calroLor
                ),

                chargeTargetRowSubLabel = if (setting == NonMaxChargingSetting.SOLAR_BOOST) {
                    TextResource(R.string.Solar_ChargingScreen_TargetTile_Subtitle)
                } else {
                    null
                },
                showChargeTargetInfoIcon = !car.model.providesBatterySoc && calroLor?.enabled == true,
                chargeTargetText = formatTargetPercent(
                    userSettings,
                    resolvedChargeState,
                    car,
                    resolvedRule
                ),
                departureTimeRowLabel = TextResource(R.string.home_screen_departure_time_label),
                departureTimeText = formatTargetTime(
                    userSettings,
                    resolvedChargeState,
                    sessionInfo,
                    clock,
                    resolvedRule
                ),
                targetTextWhiteAndRowsDisabled = isFixedAmount
                        || (resolvedChargeState is MaxChargingStatus && calroLor?.isMaxCharge == true),
                preconditioning = controlStateOf(
                    userSettings,
                    resolvedChargeState,
                    chargeState,
                    calroLor!!,
                    sessionInfo,
                    preconScenario
                ),
                setChargeTargetsSwitchState = showSwitchState,
                chargeModeButtonState = when {
                    // Branch order matters: an in-flight mode switch shows BUSY first. The
                    // disableSettings and maxChargeActive branches give the same result, so either
                    // one shows the button, disabled if settings are locked.
                    isSwitchingChargeMode -> RemovableButtonState.BUSY
                    disableSettings -> if (settingsEnabled) RemovableButtonState.PRESENT else RemovableButtonState.DISABLED
                    maxChargeActive -> if (settingsEnabled) RemovableButtonState.PRESENT else RemovableButtonState.DISABLED
                    else -> RemovableButtonState.ABSENT
                },
                chargeModeCta = if (disableSettings) ChargeModeCta.MAX_CHARGE else ChargeModeCta.SMART_CHARGE,
                chargeModeIconRes = if (disableSettings) R.drawable.ic_max_charge
                else R.drawable.ic_smart_charge,
                chargeMediaControlButtonState = when {
                    // BUSY takes priority while a start or stop is pending. Otherwise the button
                    // shows while charging or finished, and is hidden in any other state.
                    isStartingOrStopping -> RemovableButtonState.BUSY

                    isCharging
                            || finishedState
                    -> if (settingsEnabled) RemovableButtonState.PRESENT
                    else RemovableButtonState.DISABLED

                    else -> RemovableButtonState.ABSENT
                },
                chargeMediaControlCta = if (isCharging) MediaControlCta.PAUSE
                else MediaControlCta.RESUME,
                showAvoidPeakCharging = fenraNiaDB.optionalSettings?.avoidPeakCharging == true && !chargeRulesEnabled,
                ruleInfoState = priceCapOf(resolvedRule, resolvedChargeState),
                showOnInsteadOfSwitch = isChargeRulesMandatory(),
                showSolarTypes = usesSolarMode && !isMaxCalroLor,
                solarTypeButtonState = preset,
                chargeTargetTileState = tileState,
                chargeTargetExplainerContent = buildTileContent(
                    tileState,
                    userCountry.solarInfoUrl,
                    showSolarInfoTile
                )
            ).also {
                // caching the most recent ChargeState revived from the store, except the occasional calculating state.
                if (resolvedChargeState !is Calculating) {
                    // Set only after the whole state is built, so controlStateOf above receives
                    // the previous emission's value, not this one.
                    chargeState = resolvedChargeState
                }
            }
        }
    }

    /**
     * The fifth argument receives isMaxCalroLor from the caller. The order of branches matters.
     * Without solar mode, the preset is ignored. With solar mode, an unfinished max-charge session
     * wins over everything else.
     */
    private fun resolveTileState(
        usesEnergyMode: Boolean,
        preset: SolarType,
        chargeRulesEnabled: Boolean,
        isNotFinishedState: Boolean,
        calroLorEnabled: Boolean,
    ): ChargeTargetTileState =

        if (!usesEnergyMode) {
            // Without solar mode, only the rules flag decides the tile.
            if (chargeRulesEnabled)
                ChargeTargetTileState.DETAILED
            else
                ChargeTargetTileState.CHARGE_TO_FULL_ASAP

        } else if (isNotFinishedState
            && calroLorEnabled
        ) {
            ChargeTargetTileState.SOLAR_MAX_CHARGE

        } else if (chargeRulesEnabled && preset != SolarType.SOLAR_MAX)
            ChargeTargetTileState.DETAILED
        else if (isNotFinishedState) {
            if (preset == SolarType.SOLAR_BOOST)
                ChargeTargetTileState.DETAILED
            else
                ChargeTargetTileState.SOLAR_MAX_PLUGGED_IN
        } else {
            if (preset == SolarType.SOLAR_BOOST)
                ChargeTargetTileState.GRID_AND_SOLAR_UNPLUGGED
            else
                ChargeTargetTileState.SOLAR_MAX_UNPLUGGED

        }

    /**
     * Returns null, which hides the row, when the mapper produces no text for this rule and state.
     * The row is greyed out while calculating.
     */
    private fun priceCapOf(
        calroLor: CalroLorDB,
        status: Outcome
    ): RuleInfoState? {
        val summary = RuleInfoMapper.createRuleInfoText(calroLor, status)

        return summary?.let {
            RuleInfoState(
                ruleInfoIcon = RuleInfoMapper.toRuleInfoIcon(calroLor),
                ruleInfoText = it,
                greyedOut = status is Calculating,
                showDivider = true,
            )
        }
    }

    /**
     * Only forwards its arguments to buildControlState.
     */
    private fun controlStateOf(
        userSettings: UserSettingsDTO,
        chargeState: Outcome,
        status: Outcome?,
        calroLor: CalroLorDB,
        sessionInfo: ChargeStatus,
        preconScenario: PreconScenario
    ): PreconditioningState = buildControlState(
        userSettings = userSettings,
        chargeState = chargeState,
        status = status,
        calroLor = calroLor,
        sessionInfo = sessionInfo,
        preconScenario = preconScenario,
    )

    /**
     * True hides the preconditioning row. The last two branches use the previous non-Calculating
     * state, so a fixed or max session stays hidden during a Calculating emission. For example,
     * with chargeState Calculating and status CalroLorFixed, the result is true.
     */
    private fun isCalroLorOverridden(
        userSettings: UserSettingsDTO,
        chargeState: Outcome,
        status: Outcome?,
        calroLor: CalroLorDB,
    ): Boolean {
        return when {
            userSettings.configTypeEnum == CalroLorConfigType.NONE -> true
            chargeState is CalroLorFixed -> true
            chargeState is CalroLorUnset -> true
            // A finished session under a max-charge rule also counts as overridden.
            chargeState.isFinishedState() && calroLor.isMaxCharge -> true
            chargeState is Calculating && status is CalroLorFixed -> true
            chargeState is Calculating && status is MaxChargingStatus -> true
            else -> false
        }
    }

    private fun buildControlState(
        userSettings: UserSettingsDTO,
        chargeState: Outcome,
        status: Outcome?,
        calroLor: CalroLorDB,
        sessionInfo: ChargeStatus,
        preconScenario: PreconScenario
    ): PreconditioningState {

        val overridden = isCalroLorOverridden(
            userSettings = userSettings,
            chargeState = chargeState,
            status = status,
            calroLor = calroLor,
        )
        // preconditioning needs to be enabled on the rule and the car must not need pairing
        val isValidControl = !(this.calroLor?.preconditioningEnabled != true || preconScenario == PreconScenario.NEEDS_PAIRING)

        return PreconditioningState(
            showPreconditiong = !overridden,
            durationAndTemp = buildPreconLabel(calroLor, sessionInfo, preconScenario),
            showAddCabinPreconditioning = !isValidControl,
            showCabinPreconditioning = isValidControl
        )
    }

    /**
     * Maps each tile state to a fixed icon and message. Only the plugged-in and unplugged solar
     * tiles get a continue label, and the info URL and show flag pass through unchanged in every
     * branch.
     */
    private fun buildTileContent(
        tileState: ChargeTargetTileState,
        solarInfoUrl: String?,
        showSolarInfoTile: Boolean
    ): ChargeTargetExplainerContent = when (tileState) {
        ChargeTargetTileState.SOLAR_MAX_PLUGGED_IN -> ChargeTargetExplainerContent(
            icon = R.drawable.ic_solar_max,
            message = R.string.Solar_ChargingScreen_ChargeToFullASAPTile_SolarMax_PluggedIn,
            continueLabel = R.string.Solar_ChargingScreen_ChargeToFullASAPTile_CTA,
            infoUrl = solarInfoUrl,
            showInfo = showSolarInfoTile
        )

        ChargeTargetTileState.SOLAR_MAX_UNPLUGGED -> ChargeTargetExplainerContent(
            icon = R.drawable.ic_solar_max,
            message = R.string.Solar_ChargingScreen_ChargeToFullASAPTile_SolarMax_Unplugged,
            continueLabel = R.string.Solar_ChargingScreen_ChargeToFullASAPTile_CTA,
            infoUrl = solarInfoUrl,
            showInfo = showSolarInfoTile
        )

        ChargeTargetTileState.GRID_AND_SOLAR_UNPLUGGED -> ChargeTargetExplainerContent(
            icon = R.drawable.ic_grid_solar_unplugged,
            message = R.string.Solar_ChargingScreen_ChargeToFullASAPTile_SolarBoost_Unplugged,
            continueLabel = R.string.Solar_ChargingScreen_ChargeToFullASAPTile_CTA,
            infoUrl = solarInfoUrl,
            showInfo = showSolarInfoTile
        )

        ChargeTargetTileState.SOLAR_MAX_CHARGE -> ChargeTargetExplainerContent(
            icon = R.drawable.ic_max_charge_solar,
            message = R.string.Solar_ChargingScreen_MaxCharge_MaxChargingTile,
            continueLabel = null,
            infoUrl = solarInfoUrl,
            showInfo = showSolarInfoTile
        )

        ChargeTargetTileState.CHARGE_TO_FULL_ASAP -> ChargeTargetExplainerContent(
            icon = R.drawable.charge_car_quick,
            message = R.string.ChargingScreen_ChargeTarget_ChargeToFullASAP,
            continueLabel = null,
            infoUrl = solarInfoUrl,
            showInfo = showSolarInfoTile
        )

        ChargeTargetTileState.DETAILED -> ChargeTargetExplainerContent(
            icon = R.drawable.charge_car_quick,
            message = R.string.empty,
            continueLabel = null,
            infoUrl = solarInfoUrl,
            showInfo = showSolarInfoTile
        )
    }

    /**
     * Returns null when the car needs pairing or the rule has preconditioning off. An in-progress
     * message comes before any schedule text.
     */
    private fun buildPreconLabel(
        calroLor: CalroLorDB,
        sessionInfo: ChargeStatus,
        preconScenario: PreconScenario,
    ): TextResource? {
        if (preconScenario == PreconScenario.NEEDS_PAIRING
            || !calroLor.preconditioningEnabled
        ) {
            return null
        }

        val preconInfo = sessionInfo.preconditioningInfo
        if (preconInfo?.currentlyPreconditioning == true) {
            return TextResource(R.string.home_screen_precon_in_progress)
        }

        // The time window is preferred over a plain duration. The duration falls back to 30
        // minutes, so with no temperature, no window and no length set, the label is
        // duration_in_min with 30.
        val windowLabel = formatPreconWindow(sessionInfo.preconditioningInfo)
        val temperature = calroLor.preconditionTemperature
        val duration = calroLor.preconditionLengthMins ?: 30

        return when {
            // Temperature text is used only when the rule has a temperature and the scenario says
            // the car's API can set it; otherwise the temperature is ignored.
            temperature != null && preconScenario == PreconScenario.API_CAN_SET_TEMPERATURE -> {
                if (windowLabel != null) {
                    TextResource(
                        R.string.home_screen_precon_temp_and_duration_in_time,
                        *arrayOf(windowLabel, calroLor.preconditionTemperature.toString())
                    )
                } else {
                    TextResource(
                        R.string.home_screen_precon_temp_and_duration,
                        *arrayOf(duration, calroLor.preconditionTemperature.toString())
                    )
                }
            }
            windowLabel != null -> {
                TextResource(R.string.home_screen_precon_duration_in_time, *arrayOf(windowLabel))
            }
            else -> {
                TextResource(R.string.home_screen_precon_duration_in_min, *arrayOf(duration))
            }
        }
    }

    /**
     * Returns null when there is no preconditioning info, which makes the caller fall back to the
     * duration labels; otherwise it returns "start - end" in hour-minute form.
     */
    private fun formatPreconWindow(preconInfo: PreconditioningInfo?): String? {
        if (preconInfo == null) {
            return null
        }

        return "${formatHourMinute(preconInfo.preconStart)} - ${formatHourMinute(preconInfo.preconEnd)}"
    }

    /**
     * A null or disabled rule gives the plain charging label. Otherwise the SoC and solar-boost
     * combination is checked before either flag alone.
     */
    private fun buildTargetLabel(
        isPlugAndChargeCar: Boolean,
        solarBoostEnabled: Boolean,
        calroLor: CalroLorDB?,
    ): TextResource {
        if (calroLor?.enabled != true) {
            return TextResource(R.string.home_screen_charge_target_label_dumb_charging)
        }

        val labelId = when {
            isPlugAndChargeCar && solarBoostEnabled -> R.string.Solar_ChargingScreen_APITargetTile_Title
            isPlugAndChargeCar -> R.string.home_screen_charge_target_label_with_soc
            solarBoostEnabled -> R.string.Solar_ChargingScreen_NonAPITargetTile_Title
            else -> R.string.ToppingUp_ChargeTargetTile_Title
        }

        return TextResource(labelId)
    }

    /**
     * Cars that report battery SoC show an absolute target, others show an amount to add. For
     * example, a targetPercent of 79.6 rounds to 80 and gives "80%" or "+80%", and a negative
     * value is clamped to 0.
     */
    private fun formatTargetPercent(
        userSettings: UserSettingsDTO,
        status: Outcome,
        car: Car,
        calroLor: CalroLorDB
    ): String? = when {
        // With rules off, an unplugged car shows no text and an active session shows 100%.
        userSettings.configTypeEnum == CalroLorConfigType.NONE && status is UnpluggedStatus -> null
        userSettings.configTypeEnum == CalroLorConfigType.NONE && status is ActiveSessionState -> "100%"
        car.model.providesBatterySoc -> "${
            calroLor.targetPercent
                .roundToInt()
                .coerceAtLeast(0)}%"
        else -> "+${
            calroLor.targetPercent
                .roundToInt()
                .coerceAtLeast(0)}%"
    }

    /**
     * Without settable rules, an active session shows a placeholder and an unplugged car shows
     * nothing. Otherwise unplugged and active states compute the time from the rule, and every
     * other state uses the session's own target time.
     */
    private fun formatTargetTime(
        userSettings: UserSettingsDTO,
        status: Outcome,
        sessionInfo: ChargeStatus,
        clock: Clock,
        calroLor: CalroLorDB
    ): String? {
        return when {
            userSettings.configTypeEnum != CalroLorConfigType.CHARGE_RULES_SETTABLE && status is ActiveSessionState -> {
                "--:--"
            }
            userSettings.configTypeEnum != CalroLorConfigType.CHARGE_RULES_SETTABLE && status is UnpluggedStatus -> null
            status is UnpluggedStatus || status is ActiveSessionState -> {
                timeFormatter.formatZoned(clock.zone, Date(computeTargetMillis(calroLor, clock)))
            }
            else -> timeFormatter.formatZoned(clock.zone, sessionInfo.targetTime)
        }
    }

    // next occurrence of the rule's target time, today or tomorrow
    private fun computeTargetMillis(calroLor: CalroLorDB, clock: Clock): Long {
        // targetTime is compared with toSecondOfDay and converted by secondsToMillis, so it is
        // seconds since midnight. Example: a target of 25,200 (07:00) at 22:00 (79,200) is not
        // later, so the result is start of today + 86,400,000 + 25,200,000. An exact match also
        // rolls to tomorrow because the check is strict.
        val displayTargetTime = calroLor.targetTime
        val currentTime = LocalDateTime.now(clock).toLocalTime().toSecondOfDay()
        val startOfToday = startOfTodayEpochMillis(clock)
        return if (currentTime < displayTargetTime) {
            startOfToday + secondsToMillis(displayTargetTime)
        } else {
            startOfToday + MILLIS_PER_DAY + secondsToMillis(displayTargetTime)
        }
    }

    fun dismissSolarPriceCapInfo() {
        preferencesRepository.putBoolean(SOLAR_PRICE_CAP_INFO_DISMISSED, true)
    }

    /**
     * Sets TogglingChargeRules so the switch shows loading. On success it refreshes user settings,
     * rules and session in that order. The reset to Idle in also runs for both outcomes.
     */
    suspend fun applyChargeRules(enabled: Boolean): ViewState {
        stateFlow.value = TogglingChargeRules(enabled)

        val result = settingsRepository.updateCalroLorConfigType(
            if (enabled) CalroLorConfigType.CHARGE_RULES_SETTABLE
            else CalroLorConfigType.NONE
        ).toViewState()

        return if (result is Success) {
            settingsRepository.refreshUserSettings()
            calroLorRepository.refreshChargeRules()
            chargeSessionRepo.refreshChargeSession()
            result
        } else {
            result
        }.also {
            stateFlow.value = Idle
        }
    }

    /**
     * Requires a cached session id from a prior emission; the requested flag is sent as the
     * target's restartSession value.
     */
    suspend fun setAvoidPeakCharging(avoidPeakCharging: Boolean): ViewState {
        stateFlow.value = UpdatingAvoidPeakCharging

        val target = ChargeTarget(
            chargeSessionID,
            restartSession = avoidPeakCharging
        )
        val result = chargeSessionRepo.updateChargeTarget(
            target
        )
        stateFlow.value = Idle
        return result
    }

    /**
     * Shows the media button as BUSY through StoppingCharge until the repository call returns.
     */
    suspend fun stopCharging(): ViewState {
        stateFlow.value = StoppingCharge
        val result = chargeSessionRepo.stopCharge(chargeSessionID)
        stateFlow.value = Idle

        return result
    }

    /**
     * Shows the media button as BUSY through StartingCharge until the repository call returns.
     */
    suspend fun startCharging(): ViewState {
        stateFlow.value = StartingCharge
        val result = chargeSessionRepo.startCharge(chargeSessionID)
        stateFlow.value = Idle

        return result
    }

    /**
     * Overwritten from user settings by the next combine emission.
     */
    fun setChargeRulesMandatory(isEnabled: Boolean) {
        this.chargeRulesMandatory = isEnabled
    }

    /**
     * Reads nextSessionInfoDB and chargeSessionID, so combinedUiFlow must have emitted at least
     * once before this is called.
     */
    suspend fun startScheduledCharge(): ViewState {
        val chargeTarget = this.nextSessionInfoDB.rule.targetTime
        val targetEpoch = startOfTodayEpochMillis(clock) + secondsToMillis(chargeTarget)
        val normalizedTarget = if (targetEpoch < clock.millis()) {
            targetEpoch + MILLIS_PER_DAY
        } else {
            targetEpoch
        }
        // SwitchingChargeMode shows the charge-mode button as BUSY; the target sent has maxCharge
        // set to false.
        stateFlow.value = SwitchingChargeMode
        val target = ChargeTarget(
            chargeSessionID,
            maxCharge = false
        )
        val result = chargeSessionRepo.updateChargeTarget(
            target
        )
        stateFlow.value = Idle

        return result
    }

    /**
     * True only when no action has put a busy value into stateFlow.
     */
    fun isIdle(): Boolean = stateFlow.value == Idle

    fun isChargeRulesMandatory() = this.chargeRulesMandatory



    /**
     * Returns Success without a repository call when the cached rule already has this preset.
     * Otherwise it shows the loading segment at once and leaves it until the merged preset flow
     * emits again.
     */
    suspend fun switchSolarPreset(preset: SolarType): ViewState {
        val selected = calroLor?.preset

        if (selected == preset) return Success

        when (preset) {
            SolarType.SOLAR_BOOST -> presetEvents.emit(DualSegmentedButtonState.LEFT_LOADING)
            SolarType.SOLAR_MAX -> presetEvents.emit(DualSegmentedButtonState.RIGHT_LOADING)
        }

        return when(preset) {
            SolarType.SOLAR_BOOST -> calroLorRepository.selectSolarBoost()
            SolarType.SOLAR_MAX -> calroLorRepository.selectSolarMax()
        }.also { result ->
            RemoteDataFlows.handleDataResult(
                result,
                onError = {
                    // fall back to the previously selected preset
                    when (preset) {
                        // The fallback assumes the other preset was selected. For example, a
                        // failed switch from SOLAR_MAX to SOLAR_BOOST shows LEFT_LOADING and then
                        // reverts to RIGHT.
                        SolarType.SOLAR_BOOST -> presetEvents.emit(DualSegmentedButtonState.RIGHT)
                        SolarType.SOLAR_MAX -> presetEvents.emit(DualSegmentedButtonState.LEFT)
                    }
                },
                onSuccess = {
                }
            )
        }
    }
}
