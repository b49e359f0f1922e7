package app.chargehistory

/**
 * selectedCarDescriptor is nullable, so this state can exist with no car selected.
 */
data class SessionExportScreenLoaded(
    val carSelectorItems: List<CarSelectorListItem>,
    val selectedCarDescriptor: String?,
    val months: List<MonthPicker>,
) : ExportScreenState()
