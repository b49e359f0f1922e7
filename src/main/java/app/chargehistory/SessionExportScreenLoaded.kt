/*
 * Export screen state holding car selector items, an optional selected car descriptor, and month
 * labels.
 */
package app.chargehistory

data class SessionExportScreenLoaded(
    val carSelectorItems: List<CarSelectorItem>,
    val selectedCarDescriptor: String?,
    val months: List<String>,
) : ExportScreenState()
