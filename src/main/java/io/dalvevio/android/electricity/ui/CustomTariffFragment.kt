/*
 * Shows a Compose form where the user enters their own electricity tariff, and passes each screen
 * callback to a setter or to the save call on CustomTariffViewModel. Two flags from the fragment
 * arguments decide whether a Skip menu item appears and what result event is sent after a
 * successful save. LiveData from the view model drives an error Snackbar, the host activity's
 * loading view and the navigation away from the form. Time slots are created or edited in
 * EditTariffTimeSlotFragment, and its results come back through two fragment-result keys before
 * they are applied to the view model.
 */
package io.dalvevio.android.electricity.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.dimensionResource
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.di.BaseFragment
import com.google.android.material.snackbar.Snackbar
import electricity.compose.CustomTariffScreen
import app.di.Refreshable as LegacyLoadingViewHost
import io.dalvevio.android.R
import io.dalvevio.android.common.viewmodel.ScreenMode
import io.dalvevio.android.electricity.viewmodel.CustomTariffViewModel
import io.dalvevio.android.electricity.viewmodel.EditTariffTimeSlotViewModel
import io.dalvevio.android.util.ui.AppBarNavIcon
import javax.inject.Inject
import app.navigation.NavigationHandler
import app.navigation.ResultUiEvent

class CustomTariffFragment : BaseFragment() {

    /**
     * Must be injected before viewModel is first read in onCreateView, because the lazy delegate
     * calls this factory on first access.
     */
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the fragment rather than its view, so form state survives view recreation, such as
     * returning from the time-slot editor.
     */
    private val viewModel: CustomTariffViewModel by viewModels { viewModelFactory }

    @Inject lateinit var navigator: NavigationHandler

    private lateinit var contentView: View

    /**
     * Assigned only when isSetupFlow is true, so reading it in any other flow throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onTariffListener: OnElectricityTariffListener

    private var isSetupFlow = false

    private var isEnergyDetailsFlow = false

    private val navIcon = AppBarNavIcon.BACK_ARROW_BLACK

    companion object {
        /**
         * The argument keys here must match the ones read in onCreateView, or the flags silently
         * read as false.
         */
        fun newInstance(isSetupFlow: Boolean, isEnergyDetailsFlow: Boolean): CustomTariffFragment {
            return CustomTariffFragment().apply {
                arguments = bundleOf("is_setup_flow" to isSetupFlow, "is_energy_details_flow" to isEnergyDetailsFlow)
            }
        }
    }

    override val appBarNavIcon: AppBarNavIcon get() = navIcon

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requireArguments throws IllegalStateException if the fragment was created without
        // arguments rather than through newInstance.
        isSetupFlow = requireArguments().getBoolean("is_setup_flow")
        // The host activity must implement OnElectricityTariffListener, or this cast throws a
        // ClassCastException.
        // Only the set-up flow shows the Skip item that reads it; SingleActivity hosts the editor too.
        if (isSetupFlow) onTariffListener = activity as OnElectricityTariffListener
        isEnergyDetailsFlow = requireArguments().getBoolean("is_energy_details_flow")

        // The provider is bound to viewLifecycleOwner and RESUMED, so the menu is added only while
        // the view is resumed and is removed with it, which avoids stacking duplicate Skip items.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    R.id.skipMI -> {
                        // Safe to read onTariffListener here only because onCreateMenu inflates
                        // the Skip item in the set-up flow alone.
                        onTariffListener.onSkipTariff()
                        true
                    }

                    else ->
                        // return false to continue menu event handling
                        false
                }
            }

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                if (isSetupFlow) {
                    menuInflater.inflate(R.menu.electricity_tariff_link, menu)

                    // A menu item with an action view does not report taps through the normal
                    // selection callback, so this listener sends the tap to onMenuItemSelected.
                    menu.findItem(R.id.skipMI)?.let { menuItem ->
                        menuItem.actionView?.setOnClickListener {
                            onMenuItemSelected(menuItem)
                        }
                    }
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        viewModel.errorState().observe(viewLifecycleOwner) {
            // An errorCode of -1 means there is nothing to report. A connection issue takes
            // precedence over the code, so errorCode 1 with isConnectionIssue true shows
            // connection_failure, and any other code shows the save-failure text.
            if (it.errorCode != -1) {
                Snackbar.make(
                    requireView(),
                    if (it.isConnectionIssue) {
                        R.string.connection_failure
                    } else if (it.errorCode == 1) {
                        R.string.electricity_tariffs_fetch_failed
                    } else {
                        R.string.custom_tariff_save_failed
                    },
                    Snackbar.LENGTH_LONG,
                ).show()
                // Resets after showing so the same error is not replayed when a new observer
                // attaches.
                viewModel.resetNetworkState()
            }
        }
        viewModel.loadingState().observe(viewLifecycleOwner) {
            // Only an exact 0 calls retry; null or any other value, for example 2, calls refresh
            // on the host's loading view.
            when (it == null || it != 0) {
                true -> (requireActivity() as LegacyLoadingViewHost).refresh()
                else -> (requireActivity() as LegacyLoadingViewHost).retry()
            }
        }
        viewModel.saveSuccessEvent.observe(viewLifecycleOwner) { success ->
            if (success) {
                // LiveData replays its latest value to new observers, so clearing it first stops a
                // recreated view from navigating a second time.
                viewModel.saveSuccessEvent.value = false
                // ResultUiEvent carries isSetupFlow, so the navigator can route differently after
                // set-up.
                navigator.navigate(ResultUiEvent(isSetupFlow), requireActivity())
            }
        }

        contentView = ComposeView(requireContext()).apply {
            // Dispose of the Composition when the view's LifecycleOwner is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val state by viewModel.state.collectAsStateWithLifecycle()
                // Any state other than Loaded renders nothing inside the ComposeView.
                if (state is CustomTariffViewModel.Loaded) {
                    CustomTariffScreen(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = dimensionResource(R.dimen.margin_vertical)),
                        screenState = state as CustomTariffViewModel.Loaded,
                        onEnergySupplierChanged = { viewModel.setName(it) },
                        onMainPriceChanged = { viewModel.setMainPrice(it) },
                        onOffPeakRateChanged = { viewModel.setOffPeakRate(it) },
                        onStartTimeChanged = { viewModel.setStartTime(it) },
                        onEndTimeChanged = { viewModel.setEndTime(it) },
                        onTimeZoneChanged = { viewModel.setTimeZone(it) },
                        onDaylightSavingChanged = { viewModel.setDaylightSaving(it) },
                        onSaveSelected = { viewModel.saveCustomTariff() },
                        onTariffTypeChanged = {
                            val type = when (getString(it.label)) {
                                // The type is chosen by comparing resolved label strings. A label
                                // matching neither the single nor the dual label falls through to
                                // MULTIPLE.
                                getString(R.string.custom_tariff_screen_tariff_type_single_label) ->
                                    CustomTariffViewModel.TariffType.SINGLE

                                getString(R.string.custom_tariff_screen_tariff_type_dual_label) ->
                                    CustomTariffViewModel.TariffType.DUAL

                                else -> CustomTariffViewModel.TariffType.MULTIPLE
                            }
                            viewModel.setTariffType(type)
                        },
                        onAddTimeSlot = {
                            NavigationHandler.replaceFragment(
                                requireActivity(),
                                EditTariffTimeSlotFragment.newInstance(
                                    ScreenMode.CREATE,
                                    viewModel.currencyUnit
                                )
                            )
                        },
                        onTimeSlotClicked = {
                            NavigationHandler.replaceFragment(
                                requireActivity(),
                                EditTariffTimeSlotFragment.newInstance(
                                    ScreenMode.EDIT,
                                    viewModel.currencyUnit,
                                    EditTariffTimeSlotViewModel.SlotToEdit(
                                        (state as CustomTariffViewModel.Loaded).multiTariffState.timeSlots[it],
                                        it
                                    )
                                )
                            )
                        },
                        onBackClicked = {
                            navigator.navigateBack(requireActivity())
                        }
                    )

                }
            }
        }

        // Receives the slot sent back by EditTariffTimeSlotFragment. If the bundle has no
        // parcelable under the key, the !! throws NullPointerException.
        setFragmentResultListener("add_edit_time_slot_request_key") { _, bundle ->
            val slotToEdit: EditTariffTimeSlotViewModel.SlotToEdit = bundle.getParcelable("time_slot_bundle_key")!!
            // An index of -1 marks a newly created slot
            if (slotToEdit.position == -1) {
                viewModel.addTimeSlot(slotToEdit.timeSlot)
            } else {
                // An edit passes the whole SlotToEdit, so the view model can replace the slot at
                // its stored position.
                viewModel.editTimeSlot(slotToEdit)
            }
        }

        setFragmentResultListener("delete_time_slot_request_key") { _, bundle ->
            val slotToEdit: EditTariffTimeSlotViewModel.SlotToEdit = bundle.getParcelable("time_slot_bundle_key")!!
            // Deletion uses only the position; the timeSlot in the result is not read.
            viewModel.removeTimeSlot(slotToEdit.position)
        }

        return contentView
    }

    override fun onStart() {
        super.onStart()

        // Logged in onStart, so the screen is reported each time the fragment starts, not only
        // when it is first created.
        reporter.logScreen(activity, "UserDefinedTariff")
    }
}
