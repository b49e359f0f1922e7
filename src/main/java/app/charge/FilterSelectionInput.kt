package app.charge

/** What the charge-targets tile is busy with: a stop/start, a mode switch, a rules toggle, or nothing. */
sealed class FilterSelectionInput

data object Idle : FilterSelectionInput()
data object StoppingCharge : FilterSelectionInput()
data object StartingCharge : FilterSelectionInput()
data object SwitchingChargeMode : FilterSelectionInput()
data object UpdatingAvoidPeakCharging : FilterSelectionInput()
data class TogglingChargeRules(val enabled: Boolean) : FilterSelectionInput()
