/*
 * Lists the three tariff navigation actions that a caller can choose between.
 */
package io.dalvevio.android.electricity.domain

enum class TariffNavigationAction {
    MY_TARIFF, START_NEW_TARIFF, START_EDIT_TARIFF
}
