/*
 * Shows the closing confirmation after a car journey, with back navigation blocked. onAttach reads
 * the journey and an optional car descriptor. The composition picks the title and subtitle from
 * the journey and wires the buttons according to whether the host is the setup activity. During
 * onboarding, the finish button hands control to the host through
 * OnboardingCarSelectionCompleteListener; otherwise it navigates home.
 */
package car.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import app.navigation.HomeDestination
import app.navigation.NavigationHandler
import app.support.dismissActivityOverlay
import app.support.isSetupActivity
import app.support.refreshActivityResources
import app.ui.singletons.SuccessConfirmationScreen
import app.ui.theme.BrandM3Theme as AppM3Theme
import app.charge.state.TextResource
import injection.inject
import io.dalvevio.android.R
import io.dalvevio.android.navigate.ConfigureEVJourney
import javax.inject.Inject
import logging.ErrorReporter
import selection.CarSelectionStore

class CarConfigSuccessFragment : Fragment() {
    @Inject
    lateinit var reporter: ErrorReporter

    @Inject
    lateinit var navigator: NavigationHandler

    /**
     * This is read only for the ADD and SWITCH titles, where it must be non-null or the !! throws.
     */
    private var carDescriptor: String? = null

    @Inject
    lateinit var carSelectionStore: CarSelectionStore
    lateinit var configureEVJourney: ConfigureEVJourney

    /**
     * The callback is enabled from creation and does nothing, so system back presses are consumed
     * instead of leaving this screen.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Back navigation is disabled on this screen
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        inject()
        configureEVJourney =
            arguments?.getSerializable("configure_ev_journey") as ConfigureEVJourney
        carDescriptor = arguments?.getString("car_descriptor")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The callback is bound to the view lifecycle, so it is removed when the view is destroyed
        // and registered again for each new view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppM3Theme {
                    val isDuringOnboarding = isSetupActivity()
                    // For example, SWITCH shows the add-success text filled with the descriptor
                    // and no subtitle. ADD shows the same title plus the add subtext. Any other
                    // journey shows both pairing texts.
                    val title = when (configureEVJourney) {
                        ConfigureEVJourney.ADD, ConfigureEVJourney.SWITCH -> {
                            TextResource(
                                R.string.car_add_success_text,
                                carDescriptor!!
                            )
                        }
                        else -> TextResource(R.string.car_pair_success_all_set_up)
                    }

                    val subTitle = when (configureEVJourney) {
                        ConfigureEVJourney.ADD -> TextResource(R.string.car_add_success_subtext)
                        ConfigureEVJourney.SWITCH -> null
                        else -> TextResource(R.string.car_pair_success_lets_get_charging)
                    }
                    // The secondary back button appears only inside the setup activity. There, the
                    // host activity must implement OnboardingCarSelectionCompleteListener, or the
                    // finish click fails on the cast.
                    SuccessConfirmationScreen(
                        imageResource = R.drawable.ic_success,
                        title = title,
                        subTitle = subTitle,
                        callToActionText = TextResource(R.string.car_pair_success_finish),
                        hasSecondaryButton = isDuringOnboarding,
                        onSecondaryButtonClicked = { navigator.navigateBack(requireActivity()) },
                        onCallToActionButtonClicked = {
                            if (!isDuringOnboarding)
                                navigator.navigate(HomeDestination, requireActivity())
                            else (activity as OnboardingCarSelectionCompleteListener).onCarSelectionComplete()
                        }
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        reporter.trackScreen(activity, "CarConfigSuccess")
    }

    override fun onStart() {
        super.onStart()
        // Here the overlay is dismissed and resources are refreshed unconditionally, not only
        // during onboarding.
        dismissActivityOverlay()
    }

    override fun onStop() {
        super.onStop()
        refreshActivityResources()
    }

    companion object {
        /**
         * The journey is stored as a Serializable to match the getSerializable read in onAttach.
         * carName may be null only for journeys other than ADD and SWITCH.
         */
        fun newInstance(
            configureEVJourney: ConfigureEVJourney,
            carName: String?
        ) = CarConfigSuccessFragment().apply {
            arguments = Bundle().apply {
                putSerializable("configure_ev_journey", configureEVJourney)
                putString("car_descriptor", carName)
            }
        }
    }
}
