/*
 * Holds the editable state of a single tariff time slot for a create or edit screen. load runs in
 * a coroutine: it first fetches the price formatter, then fills the state from the given slot or
 * from defaults. State begins as Loading, and the update methods and buildTimeSlot cast it to
 * Loaded, so they may only be called after load has finished. Each field update passes through
 * runAndUpdateButton, which re-derives the action button state from the price and the selected
 * days. buildTimeSlot then turns the current state into a TimeSlot.
 */
package io.dalvevio.android.electricity.viewmodel

import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.viewModelScope
import app.charge.state.CurrencyUnit
import app.charge.state.TextResource
import app.di.NetworkViewModel
import app.electricity.tariff2.PriceFormatter
import app.ui.LocaleNumberParser
import app.util.map.formatCurrency as toFormatArgs
import app.support.isValidDecimal
import kotlinx.parcelize.parcelableCreator
import io.dalvevio.android.R
import io.dalvevio.android.common.viewmodel.ButtonState
import io.dalvevio.android.common.viewmodel.ScreenMode
import io.dalvevio.android.electricity.viewmodel.CustomTariffViewModel.TimeSlot
import io.dalvevio.android.util.time.DayOfWeek
import java.text.DecimalFormat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import javax.inject.Inject

class EditTariffTimeSlotViewModel @Inject constructor(
    private val decimalInputConverter: LocaleNumberParser,
    private val getDecimalFormatForPriceDisplay: PriceFormatter,
) : NetworkViewModel() {
    /**
     * Until load's coroutine assigns a Loaded value, every read through the loaded accessor throws
     * ClassCastException.
     */
    private val mutableState: MutableStateFlow<ViewState> = MutableStateFlow(Loading)
    /**
     * This stays -1 unless an EDIT load receives a non-null slot, in which case it takes that
     * slot's position.
     */
    private var editingPosition: Int = -1

    val state: StateFlow<ViewState> = mutableState

    private val StateFlow<ViewState>.loaded: Loaded
        get() = value as Loaded

    /**
     * This is computed on each read from the current state. It is enabled only when the price
     * parses as a number and at least one day is selected. For example, the default empty price
     * gives DISABLED even with all seven days selected.
     */
    private val buttonState: ButtonState
        get() =
            if (decimalInputConverter.isNumber(state.loaded.price) && state.loaded.daysOfWeek.isNotEmpty()) {
                ButtonState.ENABLED
            } else {
                ButtonState.DISABLED
            }

    /**
     * This is assigned inside load's coroutine. updatePrice or buildTimeSlot called before that
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var decimalFormat: DecimalFormat

    fun load(
        screenMode: ScreenMode,
        slotToEdit: SlotToEdit?,
        currencyUnit: CurrencyUnit,
    ) {
        viewModelScope.launch {
            decimalFormat = getDecimalFormatForPriceDisplay.getFormatter()
            // In EDIT mode with a null slotToEdit, nothing is assigned and the state stays
            // Loading.
            if (screenMode == ScreenMode.EDIT) {
                slotToEdit?.let {
                    editingPosition = it.position
                    showSlotForEdit(it, currencyUnit)
                }
            } else {
                mutableState.value = createNewState(currencyUnit)
            }
        }
    }

    /**
     * The price text is parsed by the locale-aware parser and then re-rendered with the display
     * format. The days are copied into a HashSet. This needs Loaded state and a price the parser
     * accepts.
     */
    fun buildTimeSlot(): TimeSlot =
        TimeSlot(
            state.loaded.startTime,
            state.loaded.endTime,
            state.loaded.daysOfWeek.toHashSet(),
            decimalFormat.format(decimalInputConverter.parseFloat(state.loaded.price)),
        )

    private fun showSlotForEdit(
        slotToEdit: SlotToEdit,
        currencyUnit: CurrencyUnit,
    ) {
        // The button starts DISABLED even though the copied slot may already be complete. The
        // first update call re-derives it.
        mutableState.value =
            Loaded(
                slotToEdit.timeSlot.startTime,
                slotToEdit.timeSlot.endTime,
                slotToEdit.timeSlot.price,
                TextResource(R.string.currency_unit_per_kwh, currencyUnit.toFormatArgs(slotToEdit.timeSlot.price)),
                currencyUnit,
                ScreenMode.EDIT,
                slotToEdit.timeSlot.days,
                ButtonState.DISABLED,
            )
    }

    /**
     * The defaults are midnight start and end, an empty price and all seven days. The empty price
     * is why DISABLED already matches what buttonState would compute.
     */
    private fun createNewState(currencyUnit: CurrencyUnit): Loaded =
        Loaded(
            "00:00",
            "00:00",
            "",
            TextResource(R.string.currency_unit_per_kwh, currencyUnit.toFormatArgs("")),
            currencyUnit,
            ScreenMode.CREATE,
            setOf(
                DayOfWeek.MONDAY,
                DayOfWeek.TUESDAY,
                DayOfWeek.WEDNESDAY,
                DayOfWeek.THURSDAY,
                DayOfWeek.FRIDAY,
                DayOfWeek.SATURDAY,
                DayOfWeek.SUNDAY,
            ),
            ButtonState.DISABLED,
        )

    /**
     * The action is skipped while the button is BUSY. The copy below still runs, though, so any
     * update call replaces BUSY with the computed ENABLED or DISABLED.
     */
    private fun runAndUpdateButton(action: () -> Unit) {
        if (mutableState.loaded.actionButtonState != ButtonState.BUSY) action()
        mutableState.value = state.loaded.copy(actionButtonState = buttonState)
    }

    fun updateDays(days: Set<DayOfWeek>) {
        runAndUpdateButton { mutableState.value = state.loaded.copy(daysOfWeek = days) }
    }

    fun updateEndTime(endTime: String) {
        runAndUpdateButton { mutableState.value = state.loaded.copy(endTime = endTime) }
    }

    fun updatePrice(price: String) {
        // A change is dropped only when the current price passes isValidDecimal and the new one
        // fails it. For example, going from "1.5" to an invalid "1.5x" is ignored. If the current
        // price is already invalid, any new text is accepted.
        if (isValidDecimalPlaceholder(
                state.loaded.price,
                decimalFormat,
            ) &&
            !isValidDecimalPlaceholder(
                price,
                decimalFormat,
            )
        ) {
            // Ignore input that would turn a valid price into an invalid one
        } else {
            runAndUpdateButton { mutableState.value = state.loaded.copy(price = price) }
        }
    }

    fun updateStartTime(startTime: String) {
        runAndUpdateButton { mutableState.value = state.loaded.copy(startTime = startTime) }
    }

    sealed class ViewState

    object Loading : ViewState() {
        override fun toString(): String = "Loading"

        /**
         * A fixed hash is consistent with equals because Loading has exactly one instance.
         */
        override fun hashCode(): Int = -1_199_474_498

        override fun equals(other: Any?): Boolean = this === other || other is Loading
    }

    /**
     * The button state is stored alongside the fields it depends on, and runAndUpdateButton
     * refreshes it after each edit.
     */
    data class Loaded(
        val startTime: String,
        val endTime: String,
        val price: String,
        val unitPerKwh: TextResource,
        val currencyUnit: CurrencyUnit,
        val screenMode: ScreenMode,
        val daysOfWeek: Set<DayOfWeek>,
        val actionButtonState: ButtonState,
    ) : ViewState()

    /**
     * The Parcelable implementation is written by hand. writeToParcel writes the slot and then the
     * position, and createFromParcel must read them back in that same order.
     */
    data class SlotToEdit(
        val timeSlot: TimeSlot,
        val position: Int,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(
            out: Parcel,
            flags: Int,
        ) {
            timeSlot.writeToParcel(out, flags)
            out.writeInt(position)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SlotToEdit> =
                object : Parcelable.Creator<SlotToEdit> {
                    // The TimeSlot is read first through its parcelize-generated creator, which
                    // leaves the parcel positioned at the position int.
                    override fun createFromParcel(parcel: Parcel): SlotToEdit =
                        SlotToEdit(
                            timeSlot = parcelableCreator<TimeSlot>().createFromParcel(parcel),
                            position = parcel.readInt(),
                        )

                    override fun newArray(size: Int): Array<SlotToEdit?> = arrayOfNulls(size)
                }
        }
    }

    companion object
}

/**
 * This delegates to isValidDecimal, using the formatter that load obtained.
 */
private fun isValidDecimalPlaceholder(price: String, decimalFormat: DecimalFormat) = price.isValidDecimal(decimalFormat)
