/*
 * Shows a Compose screen for choosing a car model of one brand, with its state held in
 * CarModelSelectViewModel. newInstance packs the launch parameters into the fragment arguments.
 * onAttach injects dependencies, reads those arguments back, passes them to setupBrand and starts
 * navigation collection. onCreateView draws SelectCarModelScreen from currentPageState. Back goes
 * to navigator, and every other user callback goes to a view model method.
 */
package car.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.allowaccess.SelectCarModelScreen
import app.car.edit.CarModelSelectViewModel
import app.car.edit.SelectCarModelState
import injection.inject
import app.navigation.NavigationHandler as AutoLinkMode
import app.support.collectNavigation
import app.support.dismissActivityOverlay
import app.support.getPreviousBackStackName
import app.support.refreshActivityResources
import app.ui.theme.BrandM3Theme as AppM3Theme
import io.dalvevio.android.car.model.CarBrand
import io.dalvevio.android.navigate.ConfigureEVJourney
import javax.inject.Inject

class SelectCarModelFragment : Fragment() {

    /**
     * Set by inject() in onAttach. It is used for back navigation and by collectNavigation.
     */
    @Inject
    lateinit var navigator: AutoLinkMode

    /**
     * The viewModels delegate reads this lazily, so viewModel must not be touched before inject()
     * has run.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    companion object {
        /**
         * These keys are shared by newInstance and onAttach, so both sides must use the same
         * string for each value.
         */
        private const val NUM_OF_CARS = "num_of_cars"
        private const val CAR_BRAND = "car_brand"
        private const val CONFIGURE_EV_JOURNEY = "configure_ev_button_pressed"
        private const val IS_ONBOARDING = "is_onboarding"
        private const val LINK_CAR_ID = "link_car_id"

        fun newInstance(
            numOfCars: Int,
            carBrand: CarBrand,
            configureEVJourney: ConfigureEVJourney,
            isOnboarding: Boolean,
            linkCarId: String?,
        ) =
            SelectCarModelFragment().apply {
                // linkCarId may be null here. CarBrand is stored as a Parcelable and the journey
                // as a Serializable, which matches how onAttach reads them back.
                arguments = bundleOf(

                    NUM_OF_CARS to numOfCars,
                    CAR_BRAND to carBrand,
                    CONFIGURE_EV_JOURNEY to configureEVJourney,
                    IS_ONBOARDING to isOnboarding,
                    LINK_CAR_ID to linkCarId,

                )
            }
    }

    /**
     * The owner is this fragment, so the view model is scoped to this fragment and not shared with
     * the activity.
     */
    private val viewModel: CarModelSelectViewModel by viewModels(
        ownerProducer = { this },
        factoryProducer = { viewModelFactory },
    )

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This must come before the first use of viewModel, because its factoryProducer returns
        // viewModelFactory.
        inject()

        // getInt gives 0 for a missing key, so this !! fails only when arguments itself is null.
        val numOfCars = arguments?.getInt(NUM_OF_CARS)!!
        // This throws if no brand was stored.
        val carBrand = arguments?.getParcelable<CarBrand>(CAR_BRAND)!!
        val launchedFromButton =
            arguments?.getSerializable(CONFIGURE_EV_JOURNEY) as ConfigureEVJourney
        val linkCarId = arguments?.getString(LINK_CAR_ID)
        val isOnboarding = arguments?.getBoolean(IS_ONBOARDING, false) ?: false

        // onAttach runs again whenever the fragment is recreated, and setupBrand is called each
        // time.
        viewModel.setupBrand(numOfCars, carBrand, launchedFromButton, isOnboarding, linkCarId)

        collectNavigation(viewModel, navigator)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        ComposeView(requireContext()).apply {
            // The composition is disposed with the fragment's view lifecycle, not the fragment's
            // own lifecycle.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                AppM3Theme {
                    // The flow is collected only while the view lifecycle is at least STARTED.
                    val carModelUiState by viewModel.currentPageState.collectAsStateWithLifecycle()

                    SelectCarModelScreen(
                        state = carModelUiState as SelectCarModelState,
                        onBackSelected = { navigator.navigateBack(requireActivity()) },
                        onContinueWithoutPairing = {
                            viewModel.resetSelection()
                        },
                        onCarModelSelected = { viewModel.selectCarItem(it) },
                        onModelNotListed = {
                            viewModel.showCarModelDialog()
                        },
                        onDismiss = {
                            viewModel.dismissDialog()
                        },
                        onSnackbarDismissed = {
                            viewModel.resetOverlayState()
                        },
                        onCannotSeeMyEV = {
                            viewModel.openCantSeeEvDrawer()
                        },
                        onCancelPairing = {
                            viewModel.cancelPairing()
                        },
                        onSearchStringChanged = { q ->
                            viewModel.updateSearchQuery(q)
                        },
                        onBottomSheetClosed = {
                            viewModel.resetUiAction()
                        },
                    )
                }
            }
        }

    override fun onResume() {
        super.onResume()
        // The screen view is reported on every resume, including each return to this screen.
        viewModel.reportScreenView("SelectCarModel", parentFragmentManager.getPreviousBackStackName())
    }

    override fun onStart() {
        super.onStart()
        dismissActivityOverlay()
    }

    override fun onStop() {
        super.onStop()
        refreshActivityResources()
    }
}
