/*
 * Lists the tariff kinds, each pairing a title string with a description string for display.
 */
package io.dalvevio.android.electricity.model

import androidx.annotation.StringRes
import io.dalvevio.android.R

/**
 * Both values are Android string resource IDs, not text, so they must be resolved before display.
 */
enum class ElectricityTariffType(
    @StringRes val nameRes: Int,
    @StringRes val descriptionRes: Int,
) {
    FIXED(R.string.electricity_tariff_type_fixed_title, R.string.electricity_tariff_type_fixed_desc),
    VARIABLE(
        R.string.electricity_tariff_type_variable_title,
        R.string.electricity_tariff_type_variable_desc
    ),
}
