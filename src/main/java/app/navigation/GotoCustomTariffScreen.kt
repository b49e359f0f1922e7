/*
 * Navigation destination with an onboarding flag; supplierName is private but still counts in
 * equals, hashCode and toString.
 */
package app.navigation

data class GotoCustomTariffScreen(
    val onBoarding: Boolean,
    private val supplierName: String? = null
) : NavigationDestination()
