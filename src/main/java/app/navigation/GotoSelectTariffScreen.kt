/*
 * Navigation destination carrying a supplier name and id plus an onboarding flag.
 */
package app.navigation

data class GotoSelectTariffScreen(
    val supplierName: String,
    val supplierId: String,
    val onBoarding: Boolean
) : NavigationDestination()
