package account.settings

import app.charge.state.MessageResource
import app.charge.state.TextResource
import io.dalvevio.android.charge.device.domain.ChargerSetting
import io.dalvevio.android.charge.device.viewmodel.ChargerSettingType

/** The offline (Bluetooth) settings screen's state: SolveLiaLoading, then ChargeTargetInfoDrawer. */
sealed class SolveLiaScreenState

/** Until the user, address and charger have all been read. */
object SolveLiaLoading : SolveLiaScreenState()

/** The offline settings screen, loaded. */
data class ChargeTargetInfoDrawer(
    val account: ActivitySubcomponentImpl,
    val filters: FilterGroup,
    val hasLocalAuthenticationSupport: Boolean,
    val showActivityLog: Boolean,
    val downloading: Boolean,
    val savingFlags: SavingFlags,
    val fenraNiaId: String,
    val deviceFirmwareVersion: String,
    val deviceFirmwareModel: String,
    val appVersion: String,
    val energyCount: TextResource,
    val stateType: MessageResource,
) : SolveLiaScreenState()

/** The signed-in user as the settings screen shows them. */
data class ActivitySubcomponentImpl(val fullName: String, val email: String, val address: String)

/** The charger's switches read over Bluetooth. */
data class FilterGroup(
    val approvePlugin: ChargerSetting,
    val lockButtons: ChargerSetting,
    val sleepWhenInactive: ChargerSetting,
)

/** Whether a delete-account or a save dialog is up. */
data class SavingFlags(val isDeletion: Boolean, val isSaving: Boolean)

/** What the user is doing on the screen; ChargeTargets when nothing is pending. */
sealed class FilterGroupResult

/** Nothing pending. */
object ChargeTargets : FilterGroupResult()

/** The "marketing opt-in" (firmware re-flash) switch was just set to [downloading]. */
data class DownloadingState(val downloading: Boolean) : FilterGroupResult()

/** A switch of [type] is being set to [enabled] on the charger. */
data class EmptyStateComponents(val enabled: Boolean, val type: ChargerSettingType) : FilterGroupResult()

/** The save dialog is up. */
class SavingState : FilterGroupResult()

/** The delete-account dialog is up. */
class NoInternetState : FilterGroupResult()
