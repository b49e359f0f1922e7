package io.dalvevio.android.electricity.ui

/** The host of the tariff set-up screens: the user skips adding a tariff for now. */
interface OnElectricityTariffListener {
    fun onSkipTariff()
}
