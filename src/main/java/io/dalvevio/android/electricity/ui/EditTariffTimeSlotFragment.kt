/*
 * Hosts a Compose screen for creating or editing one tariff time slot and hands the outcome back
 * to its caller through fragment results. newInstance packs the screen mode, currency unit and
 * optional slot into the arguments. onAttach reads them back and loads the view model before any
 * view is built. onCreateView starts fetching a price formatter in the background and draws the
 * screen only once the state is Loaded, passing every edit to the view model. Saving, or
 * confirming a delete, publishes a SlotToEdit under a request key and navigates back.
 */
package io.dalvevio.android.electricity.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.di.BaseFragment
import app.charge.state.CurrencyUnit
import io.dalvevio.android.R
import io.dalvevio.android.common.viewmodel.ScreenMode
import io.dalvevio.android.electricity.viewmodel.CustomTariffViewModel.TimeSlot
import io.dalvevio.android.electricity.viewmodel.EditTariffTimeSlotViewModel
import io.dalvevio.android.electricity.viewmodel.EditTariffTimeSlotViewModel.Loaded
import io.dalvevio.android.electricity.viewmodel.EditTariffTimeSlotViewModel.SlotToEdit
import io.dalvevio.android.util.ui.AppBarNavIcon
import kotlinx.coroutines.launch
import app.navigation.NavigationHandler
import app.ui.LocaleNumberParser
import app.ui.theme.BrandM3Theme
import app.electricity.tariff2.PriceFormatter
import electricity.compose.EditTariffTimeSlotScreen
import java.text.DecimalFormat
import javax.inject.Inject

class EditTariffTimeSlotFragment : BaseFragment() {
    companion object {
        fun newInstance(
            screenMode: ScreenMode,
            currencyUnit: CurrencyUnit,
            slotToEdit: SlotToEdit? = null, // null when we're creating a time slot.
        ): EditTariffTimeSlotFragment {
            val f = EditTariffTimeSlotFragment()
            // The mode is stored as its enum name so onAttach can rebuild it with valueOf, while
            // the slot and currency unit are read back as parcelables.
            f.arguments = bundleOf(
                "screen_mode" to screenMode.name,
                "slot_to_edit" to slotToEdit,
                "currency_unit" to currencyUnit,
            )
            return f
        }
    }

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject lateinit var decimalInputConverter: LocaleNumberParser
    @Inject lateinit var navigator: NavigationHandler

    @Inject lateinit var getDecimalFormatForPriceDisplay: PriceFormatter

    private lateinit var decimalFormat: DecimalFormat

    //region Variables
    lateinit var contentView: View
    private val navIcon: AppBarNavIcon = AppBarNavIcon.CLOSE_BLACK
    //endregion

    private val viewModel: EditTariffTimeSlotViewModel by viewModels { viewModelFactory }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        // A missing mode falls back to "CREATE"; valueOf throws if the stored name matches no
        // ScreenMode constant.
        val screenMode = ScreenMode.valueOf(
            arguments?.getString("screen_mode") ?: "CREATE",
        )
        val slotToEdit = arguments?.getParcelable<SlotToEdit>("slot_to_edit")
        // The currency unit must always have been supplied, because the !! throws when it is
        // absent.
        val currencyUnit = arguments?.getParcelable<CurrencyUnit>("currency_unit")!!

        viewModel.load(screenMode, slotToEdit, currencyUnit)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // returnSlotResult formats the price with decimalFormat, so saving depends on this
        // assignment having finished.
        lifecycleScope.launch {
            decimalFormat = getDecimalFormatForPriceDisplay.getFormatter()
        }

        contentView = ComposeView(requireContext()).apply {
            // The composition is disposed together with the fragment's view tree lifecycle rather
            // than with the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { BrandM3Theme {
                val state by viewModel.state.collectAsStateWithLifecycle()

                // Every state other than Loaded leaves the screen empty.
                if (state is Loaded) {
                    EditTariffTimeSlotScreen(
                        state = (state as Loaded),
                        onPriceChange = { viewModel.updatePrice(it) },
                        onStartTimeChange = { viewModel.updateStartTime(it) },
                        onEndTimeChange = { viewModel.updateEndTime(it) },
                        onDaysChange = { viewModel.updateDays(it) },
                        onSave = { returnSlotResult(state as Loaded) },
                        onDelete = { confirmDelete() },
                    )
                }
            } }
        }

        return contentView
    }

    override fun onStart() {
        super.onStart()
        errorReporter().logScreen(activity, "TariffTimeslot")
    }

    /**
     * The app bar always shows the close icon.
     */
    override val appBarNavIcon: AppBarNavIcon get() = navIcon

    /**
     * The price text is parsed as a locale-aware number and then reformatted with decimalFormat,
     * so the returned price string follows the display format instead of the user's raw input.
     */
    private fun returnSlotResult(state : Loaded) {
        val price = decimalInputConverter.parseFloat(state.price)

        val slotToEdit = arguments?.getParcelable<SlotToEdit>("slot_to_edit")
        // When creating a slot there is no slot argument, so the position is -1; editing the slot
        // at position 3 sends 3 back.
        val position = slotToEdit?.position ?: -1

        val timeSlot = TimeSlot(
            state.startTime,
            state.endTime,
            state.daysOfWeek.toHashSet(),
            decimalFormat.format(price),
        )

        // The result carries both the slot and its position, so the receiver gets everything it
        // needs in one bundle.
        setFragmentResult(
            "add_edit_time_slot_request_key",
            bundleOf("time_slot_bundle_key" to SlotToEdit(timeSlot, position)),
        )
        navigator.navigateBack(requireActivity())
    }

    private fun sendDeleteResult() {
        val slotToEdit = arguments?.getParcelable<SlotToEdit>("slot_to_edit")
        val position = slotToEdit?.position ?: -1
        // The slot for a delete comes from the view model, not from parsing the screen state, and
        // it is sent under the same bundle key as a save; only the request key tells a delete
        // apart from a save.
        val timeSlot = viewModel.buildTimeSlot()
        setFragmentResult(
            "delete_time_slot_request_key",
            bundleOf(  "time_slot_bundle_key" to SlotToEdit(timeSlot, position))
        )
        navigator.navigateBack(requireActivity())
    }

    private fun confirmDelete() {
        // The dialog appears only while the fragment is attached to an activity, and cancel does
        // nothing beyond closing it.
        activity?.let {
            AlertDialog.Builder(it)
                // Add action buttons
                .setPositiveButton(R.string.action_confirm) { _, _ -> sendDeleteResult() }
                .setNegativeButton(R.string.action_cancel) { _, _ -> }
                .setTitle(R.string.custom_tariff_confirm_delete_timeslot_title).create()
                .show()
        }
    }
}
