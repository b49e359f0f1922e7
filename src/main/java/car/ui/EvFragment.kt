/*
 * Shows the EV screen inside a fragment. On attach it injects dependencies and starts forwarding
 * the view model's navigation events to the navigator. It then builds a Compose view that renders
 * the view model's page state and routes each user action back to a view-model method. The car id
 * travels in the fragment arguments under "car_id" from newInstance to onCreateView, where it
 * starts loading.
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
import myev.MyEVScreen
import app.car.edit.MyEvViewModel
import app.navigation.NavigationHandler
import app.support.collectNavigation
import app.support.getPreviousBackStackName
import app.ui.theme.BrandM3Theme as AppTheme
import injection.inject
import logging.ErrorReporter
import javax.inject.Inject

internal class EvFragment : Fragment() {

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var navigator: NavigationHandler
    @Inject lateinit var themeProvider: ErrorReporter

    private val viewModel: MyEvViewModel by viewModels { viewModelFactory }

    companion object {
        /**
         * A null carUuid is stored as-is, so loadCar later receives null.
         */
        fun newInstance(carUuid: String?) = EvFragment().apply {
            arguments = Bundle().apply { putString("car_id", carUuid) }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must run first: collectNavigation reads viewModel, whose lazy delegate needs
        // the lateinit viewModelFactory already set.
        inject()
        collectNavigation(viewModel, navigator)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val carId = arguments?.getString("car_id")

        // This runs on every view creation, so returning from the back stack loads the car again.
        viewModel.loadCar(carId)
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle rather than the
            // fragment's own lifecycle.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Collection pauses while the view lifecycle is below STARTED.
                val uiState = viewModel.currentPageState.collectAsStateWithLifecycle()
                AppTheme {
                    // The callbacks are passed by position, so their order must match MyEVScreen's
                    // parameter list.
                    MyEVScreen(
                        uiState.value as app.car.edit.MyEVBaseScreen,
                        viewModel::onPairEvClicked,
                        viewModel::requestUnpair,
                        viewModel::onUnpairClicked,
                        viewModel::onEditCarClicked,
                        viewModel::onReconnectClicked,
                        viewModel::onRemoveCarClicked,
                        viewModel::onSwitchEvClicked,
                        viewModel::onRemoveCarConfirmed,
                        viewModel::onErrorDismissed,
                        { navigator.navigateBack(requireActivity()) },
                        viewModel::hideDrawer
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reports a screen view on each resume, tagged with the previous back-stack entry's name.
        viewModel.reportScreenView("V2MyEV", parentFragmentManager.getPreviousBackStackName())
    }
}
