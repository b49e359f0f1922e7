/*
 * Shows a Compose sign-in screen for pairing a car brand account and wires it to
 * CarSignInViewModel. newInstance packs the brand, auth context, journey and optional car id into
 * arguments. onAttach reads them back and hands them to the view model once per attach, then
 * starts collecting its navigation events. onCreateView renders the view model's page state and
 * routes each user action to a view model method, while the start, resume and stop hooks dismiss
 * the overlay, report a screen view and refresh resources.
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
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.allowaccess.SignInToCarScreen
import app.car.edit.CarSignInViewModel
import app.car.edit.SignInToCarState
import injection.inject
import app.navigation.NavigationHandler
import app.support.collectNavigation
import app.support.dismissActivityOverlay
import app.support.getPreviousBackStackName
import app.support.isNotSingleActivity
import app.support.refreshActivityResources
import app.ui.theme.BrandM3Theme as appM3Theme
import io.dalvevio.android.car.model.CarAuthContext
import io.dalvevio.android.car.model.CarBrand
import io.dalvevio.android.navigate.ConfigureEVJourney
import javax.inject.Inject
import logging.ErrorReporter

class SignInToCarFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var navigator: NavigationHandler

    @Inject
    lateinit var tracker: ErrorReporter

    private lateinit var carBrand: CarBrand

    /**
     * The lazy delegate reads viewModelFactory on first access, so inject() must run before
     * anything touches viewModel.
     */
    private val viewModel: CarSignInViewModel by viewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        inject()
        // The !! throws if arguments or the brand are missing, so the fragment must be built
        // through newInstance.
        carBrand = arguments?.getParcelable<CarBrand>(ARG_CAR_BRAND)!!
        val authContext = arguments?.getParcelable<CarAuthContext>(ARG_AUTH_CONTEXT)!!
        // A missing reason makes this cast fail at runtime, because the target type is non-null.
        val journey = arguments?.getSerializable(ARG_REASON) as ConfigureEVJourney
        // The car id is optional and is passed as a null login hint when absent.
        val onboardingCarId = arguments?.getString(ARG_CAR_ID)

        // Runs on every attach, so it runs again after the fragment is recreated.
        viewModel.initialize(
            carBrand = carBrand,
            authContext = authContext,
            configureEVJourney = journey,
            loginHint = onboardingCarId
        )
        collectNavigation(viewModel, navigator)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Disposing with the view's lifecycle lets the composition outlive neither the view
            // nor a detach-and-reattach cycle.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Collection pauses while the view lifecycle is below STARTED, so state is read
                // only while the screen is visible.
                val state by viewModel.currentPageState.collectAsStateWithLifecycle()

                appM3Theme {
                    // The cast throws ClassCastException if the view model emits any state type
                    // other than SignInToCarState.
                    SignInToCarScreen(
                        state = state as SignInToCarState,
                        clearBackStack = isNotSingleActivity(),
                        onBack = { navigator.navigateBack(requireActivity()) },
                        onSignIn = viewModel::signIn,
                        onSkip = viewModel::skipPairing,
                        onCancelPairing = viewModel::cancelPairing,
                        onEmailChanged = viewModel::updateEmail,
                        onPasswordChanged = viewModel::updatePassword,
                        onPINChanged = viewModel::updatePin,
                        onBottomSheetClosed = viewModel::resetFields
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The first parameter keeps its default value
        viewModel.reportScreenView("SignInToCar", parentFragmentManager.getPreviousBackStackName())
    }

    override fun onStart() {
        super.onStart()
        dismissActivityOverlay()
    }

    override fun onStop() {
        super.onStop()
        refreshActivityResources()
    }

    companion object {
        private const val ARG_CAR_BRAND = "car_brand"
        private const val ARG_AUTH_CONTEXT = "auth_context"
        private const val ARG_REASON = "pair_ev_start_reason"
        private const val ARG_CAR_ID = "car_id"

        /**
         * Only this factory fills every key that onAttach requires.
         */
        fun newInstance(
            carBrand: CarBrand,
            authContext: CarAuthContext,
            configureEVJourney: ConfigureEVJourney,
            onboardingCarId: String?
        ): SignInToCarFragment {
            return SignInToCarFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_CAR_BRAND, carBrand)
                    putParcelable(ARG_AUTH_CONTEXT, authContext)
                    putSerializable(ARG_REASON, configureEVJourney)
                    // A null id is stored as null and comes back as null in onAttach.
                    putString(ARG_CAR_ID, onboardingCarId)
                }
            }
        }
    }
}
