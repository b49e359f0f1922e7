package app.navigation

/**
 * Opens the tariff success screen.
 */
data class ResultUiEvent(
    val isEditMode: Boolean
) : NavigationDestination()
