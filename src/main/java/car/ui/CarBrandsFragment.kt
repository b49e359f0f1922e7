/*
 * Hosts the car-brand picker as a Compose screen and forwards each user action to
 * CarBrandViewModel. onAttach reads the arguments written by newInstance, starts the view model's
 * journey and routes its navigation events to the injected navigator. onCreateView then renders
 * whatever page state the view model publishes.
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
import app.allowaccess.CarBrandsScreen
import app.car.edit.CarBrandViewModel
import app.car.edit.SealedCarBrandBase
import app.viewmodel.BaseViewModel
import app.navigation.NavigationHandler
import app.support.dismissActivityOverlay
import app.support.collectNavigation as observeNavigation
import app.support.refreshActivityResources
import app.ui.theme.BrandM3Theme as AppM3Theme
import injection.inject
import io.dalvevio.android.navigate.ConfigureEVJourney
import io.dalvevio.android.car.repo.CarRepository
import javax.inject.Inject
import logging.ErrorReporter

class CarBrandsFragment : Fragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var navigator: NavigationHandler
    @Inject
    lateinit var carRepository: CarRepository
    @Inject
    lateinit var reporter: ErrorReporter

    /**
     * This is created lazily from the injected factory, so it must not be read before inject() has
     * run in onAttach.
     */
    private val viewModel: CarBrandViewModel by viewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This has to run first, because the viewModel lookup below uses viewModelFactory, which
        // stays unset until injection.
        inject()
        val isDuringOnboarding = arguments?.getBoolean("is_onboarding", false) ?: false
        // The journey name is required: a missing key throws here, and a name that matches no
        // ConfigureEVJourney constant makes valueOf throw.
        val journey = arguments?.getString("ev_journey")!!
        viewModel.initJourney(isDuringOnboarding, ConfigureEVJourney.valueOf(journey))
        observeNavigation(viewModel, navigator)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // The composition is tied to the fragment's view lifecycle, so it is disposed when the
        // view is destroyed.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            // Collection pauses while the view lifecycle is below STARTED.
            val state = viewModel.currentPageState.collectAsStateWithLifecycle()
            AppM3Theme {
                // The state is cast to SealedCarBrandBase, so any other value from
                // currentPageState throws.
                CarBrandsScreen(
                    state = state.value as SealedCarBrandBase,
                    onSnackbarDismissed = { },
                    onCarBrandSelected = { carBrand -> viewModel.onCarBrandSelected(carBrand) },
                    onNotListedSelected = { viewModel.updateSwitchMode() },
                    onSearchTextChanged = { text -> viewModel.setSearchText(text) },
                    onBackSelected = { navigator.navigateBack(requireActivity()) }
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val isDuringOnboarding = arguments?.getBoolean("is_onboarding") ?: false
        if (isDuringOnboarding) dismissActivityOverlay()
    }

    override fun onStop() {
        super.onStop()
        val isDuringOnboarding = arguments?.getBoolean("is_onboarding") ?: false
        if (isDuringOnboarding) refreshActivityResources()
    }

    companion object {
        /**
         * This builds the only argument layout the fragment reads, storing the journey by its enum
         * name so valueOf can restore it.
         */
        fun newInstance(isDuringOnboarding: Boolean, configureEVJourney: ConfigureEVJourney) =
            CarBrandsFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("is_onboarding", isDuringOnboarding)
                    putString("ev_journey", configureEVJourney.name)
                }
            }
    }
}
