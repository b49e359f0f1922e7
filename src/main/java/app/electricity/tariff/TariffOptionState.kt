/*
 * Pairs a raw option string with its list-item state and display text.
 */
package app.electricity.tariff

import io.dalvevio.android.common.viewmodel.ListItemState

data class TariffOptionState(val rawOption:String, val state: ListItemState, val optionToDisplay: String)
