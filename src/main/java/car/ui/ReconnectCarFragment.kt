/*
 * Shows a reconnect-car screen in Compose and sends its user actions to ReconnectCarViewModel. On
 * attach, the fragment is injected, reads a journey value and an optional car id from its
 * arguments, initializes the view model with them, and starts collecting its navigation events
 * through the navigator. The view renders the view model's page state. Each screen callback calls
 * one view model method, except close, which navigates back directly.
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
import app.allowaccess.ReconnectScreen
import app.car.edit.ReconnectCarViewModel
import injection.FragmentInjector
import app.navigation.NavigationHandler
import app.support.collectNavigation
import app.support.getPreviousBackStackName
import app.ui.theme.BrandM3Theme as AppTheme
import io.dalvevio.android.navigate.ConfigureEVJourney
import app.car.edit.ReconnectViewState
import javax.inject.Inject

class ReconnectCarFragment : Fragment() {

    /**
     * The lazy delegate reads viewModelFactory on first access, so the view model must not be
     * touched before injection has run.
     */
    private val viewModel: ReconnectCarViewModel by viewModels(factoryProducer = { viewModelFactory })

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var navigator: NavigationHandler

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must come first, because the next lines reach the view model and its injected
        // factory.
        FragmentInjector.inject(this)
        // Expects arguments built by create. If the arguments or the key are absent, the cast
        // throws.
        val evButtonPressed = arguments?.getSerializable("button_pressed") as ConfigureEVJourney
        val carId = arguments?.getString("car_id")
        viewModel.initialize(evButtonPressed, carId)
        collectNavigation(viewModel, navigator)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // Ties the composition to the fragment's view lifecycle, so it is disposed when the view
        // is destroyed rather than when the fragment is.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            val reconnectState by viewModel.currentPageState
                .collectAsStateWithLifecycle()

            AppTheme {
                ReconnectScreen(
                    state = reconnectState as ReconnectViewState,
                    onContinue = { viewModel.authenticate() },
                    onOpenUnpairDrawer = { viewModel.requestUnpair() },
                    onUnpair = { viewModel.confirmUnpair() },
                    onClose = { navigator.navigateBack(requireActivity()) },
                    onBottomSheetClosed = { viewModel.dismiss() }
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen from the back stack reports another
        // view.
        viewModel.reportScreenView("ReconnectCar", parentFragmentManager.getPreviousBackStackName())
    }

    companion object {
        /**
         * Stores the arguments under the same keys that onAttach reads back.
         */
        fun create(evButtonPressed: ConfigureEVJourney, carId: String?): ReconnectCarFragment {
            val fragment = ReconnectCarFragment()
            val args = Bundle()
            args.putSerializable("button_pressed", evButtonPressed)
            args.putString("car_id", carId)
            fragment.arguments = args
            return fragment
        }
    }
}
