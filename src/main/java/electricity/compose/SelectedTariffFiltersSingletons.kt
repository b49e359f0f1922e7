package electricity.compose

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import app.electricity.tariff.FiltersLoaded
import app.electricity.tariff.SelectedTariffFilter
import androidx.compose.foundation.layout.ColumnScope as f_2

internal object SelectedTariffFiltersSingletons {

    /**
     * Empty body, so it adds nothing to its f_2 receiver.
     */
    @Suppress("ComposableLambdaParameterNaming", "ktlint:standard:function-naming")
    val screenContent: @Composable f_2.() -> Unit = {
    }

    /**
     * A fixed sample of four filters drawn through the real screen. The trailing callback does
     * nothing, so taps change no state.
     */
    @Suppress("ComposableLambdaParameterNaming", "ktlint:standard:function-naming")
    val filtersContent: @Composable () -> Unit = {
        SelectedTariffFiltersScreen(
            tariffFiltersState = FiltersLoaded(
                listOf(
                    SelectedTariffFilter(
                        filterTitle = "Network Operator",
                        optionTitle = "Eneco",
                        optionSubtitle = "Eneco"
                    ),
                    SelectedTariffFilter(
                        filterTitle = "Green Energy",
                        optionTitle = "True",
                        optionSubtitle = "Yes"
                    ),
                    SelectedTariffFilter(
                        filterTitle = "Meter Type",
                        optionTitle = "Digital",
                        optionSubtitle = "Digital"
                    ),
                    SelectedTariffFilter(
                        filterTitle = "Verbruk Tussen",
                        optionTitle = "20,000",
                        optionSubtitle = "20,000"
                    )
                )
            )
        ) {
            // Dummy
        }
    }

    /**
     * Wraps filtersContent in a Surface so the list draws on the theme's background. It reuses the
     * same lambda instance held above.
     */
    @Suppress("ComposableLambdaParameterNaming", "ktlint:standard:function-naming")
    val bodyContent: @Composable () -> Unit = {
        Surface(content = filtersContent)
    }
}
