/*
 * Navigation destination carrying supplier and tariff grouping ids plus an onboarding flag.
 */
package app.navigation

data class GotoRefineTariffScreen(
    val supplierId: String,
    val tariffGroupingId: String,
    val onBoarding: Boolean
) : NavigationDestination()
