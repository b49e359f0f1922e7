/*
 * Supplies fixed composable lambdas that show the selected-tariff-filters screen with a hard-coded
 * loaded state of four filters. bodyContent places filtersContent inside a Material Surface, and
 * filtersContent calls SelectedTariffFiltersScreen with that sample state. screenContent is an
 * empty ColumnScope block. Each lambda is created once, when the object is first used, and is then
 * reused.
 */
package electricity.compose

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import app.electricity.tariff.FiltersLoaded
import app.electricity.tariff.SelectedTariffFilter
import androidx.compose.foundation.layout.ColumnScope as f_2

internal object SelectedTariffFiltersSingletons {

    @Suppress("ComposableLambdaParameterNaming", "ktlint:standard:function-naming")
    val screenContent: @Composable f_2.() -> Unit = {
    }

    /**
     * Each filter pairs a property label with a raw value and a display value. The Green Energy
     * entry shows how the two can differ: raw "True" is displayed as "Yes". The trailing lambda
     * does nothing, so any event the screen reports through it is ignored.
     */
    @Suppress("ComposableLambdaParameterNaming", "ktlint:standard:function-naming")
    val filtersContent: @Composable () -> Unit = {
        SelectedTariffFiltersScreen(
            state = FiltersLoaded(
                listOf(
                    SelectedTariffFilter(
                        property = "Network Operator",
                        rawItem = "Eneco",
                        displayValue = "Eneco"
                    ),
                    SelectedTariffFilter(
                        property = "Green Energy",
                        rawItem = "True",
                        displayValue = "Yes"
                    ),
                    SelectedTariffFilter(
                        property = "Meter Type",
                        rawItem = "Digital",
                        displayValue = "Digital"
                    ),
                    SelectedTariffFilter(
                        property = "Verbruk Tussen",
                        rawItem = "20,000",
                        displayValue = "20,000"
                    )
                )
            )
        ) {
            // Dummy
        }
    }

    /**
     * The Surface supplies the Material background and content color around the filters screen.
     */
    @Suppress("ComposableLambdaParameterNaming", "ktlint:standard:function-naming")
    val bodyContent: @Composable () -> Unit = {
        Surface(content = filtersContent)
    }
}
