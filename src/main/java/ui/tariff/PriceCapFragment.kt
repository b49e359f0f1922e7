/*
 * Hosts the price cap screen as Compose content inside a fragment. Injection in onAttach comes
 * first, and navigation events from the view model are then forwarded to the navigator. The state
 * flow feeds PriceCapScreen, whose toggle, amount, confirm, back and error callbacks go to the
 * view model, while setting a tariff navigates directly. The activity helpers notifyScreenStarted
 * and notifyScreenStopped are called in step with onStart and onStop.
 */
package ui.tariff

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import injection.inject
import app.electricity.tariff.PriceCapViewModel
import app.navigation.NavigationHandler
import app.support.collectNavigation
import app.navigation.GotoNewTariffScreen
import app.support.dismissActivityOverlay as notifyScreenStarted
import app.support.refreshActivityResources as notifyScreenStopped
import app.ui.theme.BrandM3Theme as AppTheme
import electricity.compose.PriceCapScreen
import javax.inject.Inject

class PriceCapFragment : Fragment() {

    @Inject lateinit var navigator: NavigationHandler
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Lazily created, so viewModelFactory has to be injected before the first read of viewModel.
     */
    private val viewModel: PriceCapViewModel by viewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Has to precede collectNavigation, which touches viewModel and so triggers the factory
        // lookup; reversing them would hit an uninitialised lateinit.
        inject(this)
        collectNavigation(viewModel, navigator)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent { PriceCapContent() }
    }

    @Composable
    private fun PriceCapContent() {
        AppTheme {
            // Collected inside the theme block, and only while the lifecycle is at least STARTED.
            val state by viewModel.state.collectAsStateWithLifecycle()

            PriceCapScreen(
                state = state,
                onTogglePriceCapEnabled = { enabled -> viewModel.onPriceCapSwitched(enabled) },
                onPriceCapAmountEntered = { amount -> viewModel.onAmountChanged(amount) },
                onBack = { viewModel.navigateAfterSave() },
                onViewWelmeRel = { viewModel.onNavigateBack() },
                onConfirm = { viewModel.onConfirm() },
                onSetTariff = { navigator.navigate(GotoNewTariffScreen(false), requireActivity()) },
                onErrorDismissed = { viewModel.resetOverlayState() }
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with notifyScreenStopped in onStop, so each visible period begins and ends with
        // one call.
        notifyScreenStarted()
    }

    override fun onStop() {
        super.onStop()
        notifyScreenStopped()
    }

    companion object {
        /**
         * No arguments bundle is set, so arguments stays null for this fragment.
         */
        fun newInstance() = PriceCapFragment()
    }
}
