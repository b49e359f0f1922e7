/*
 * Holds the drawer's loading flag and the car items offered for selection.
 */
package app.charge

data class SelectEVDrawerState(
    val isLoading: Boolean,
    val carItems: List<CarSelectorItem>
)
