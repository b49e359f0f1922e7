/*
 * Hosts the EV pairing screen as a Compose view inside a fragment. newInstance puts the journey
 * reason, car id and brand into the arguments. onAttach injects dependencies, reads those
 * arguments back, starts pairing on the view model, and then links the view model's navigation
 * events to the navigator. The composed screen renders the view model's page state and sends each
 * user action back to it, except back, which goes straight to the navigator.
 */
package car.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.allowaccess.PairEVScreen
import app.car.edit.PairEVViewModel
import app.car.edit.PairEVState
import injection.FragmentInjector
import app.navigation.NavigationHandler
import app.support.collectNavigation
import app.support.dismissActivityOverlay
import app.support.getPreviousBackStackName
import app.support.refreshActivityResources
import app.ui.theme.BrandM3Theme as OhmeM3Theme
import io.dalvevio.android.car.model.CarBrand
import io.dalvevio.android.car.repo.CarRepository
import io.dalvevio.android.navigate.ConfigureEVJourney
import javax.inject.Inject
import logging.ErrorReporter

class PairEVFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var navigator: NavigationHandler

    @Inject
    lateinit var carRepository: CarRepository

    @Inject
    lateinit var analytics: ErrorReporter

    /**
     * The factory is read lazily on first access, so the view model must not be touched before
     * FragmentInjector.inject runs in onAttach.
     */
    private val viewModel: PairEVViewModel by viewModels { viewModelFactory }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle rather than the
            // fragment's, so a new composition is built each time the view is recreated.
            setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                // Collection pauses while the lifecycle is below STARTED; the cast below expects
                // every emitted page state to be a PairEVState.
                val viewState = viewModel.currentPageState.collectAsStateWithLifecycle()

                OhmeM3Theme {
                    PairEVScreen(
                            state = viewState.value as PairEVState,
                            onSkip = { viewModel.skipPairing() },
                            onContinue = { viewModel.continuePairing() },
                            onCancelPairing = { viewModel.cancelPairing() },
                            onSnackbarDismissed = { viewModel.resetOverlayState() },
                            onHowCarApis = { viewModel.showInfoDrawer() },
                            onPrivacyPolicy = { viewModel.openPrivacyPolicy() },
                            onBack = { navigator.navigateBack(requireActivity()) },
                            onBottomSheetClosed = { viewModel.dismissInfoDrawer() },
                    )
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must come first because startPairing below is the first access to viewModel,
        // which needs the injected factory.
        FragmentInjector.inject(this)

        val brand = arguments?.getParcelable<CarBrand>("car_brand")
        // Unlike brand and carId, which may be null, this non-null cast throws if the key is
        // absent, so the fragment needs arguments built like those in newInstance.
        val pairEVStartReason = arguments?.getSerializable(
                "pair_ev_start_reason",
        ) as ConfigureEVJourney
        val carId = arguments?.getString("car_id")
        viewModel.startPairing(brand, pairEVStartReason, carId)

        collectNavigation(this, viewModel, navigator)
    }

    override fun onStart() {
        super.onStart()

        viewModel.reportScreenView("PairEV", parentFragmentManager.getPreviousBackStackName())
        dismissActivityOverlay()
    }

    override fun onStop() {
        super.onStop()
        refreshActivityResources()
    }

    companion object {
        fun newInstance(
                configureEVJourney: ConfigureEVJourney,
                carId: String?, brand: CarBrand?,
        ) =
                PairEVFragment().apply {
                    // These keys must match the ones read in onAttach.
                    val bundle = Bundle().apply {
                        putParcelable("car_brand", brand)
                        putSerializable("pair_ev_start_reason", configureEVJourney)
                        putString("car_id", carId)
                    }
                    arguments = bundle
                }
    }
}
