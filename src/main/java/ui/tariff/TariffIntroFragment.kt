/*
 * Shows the tariff introduction screen in Compose and connects its three actions to the host:
 * going back, adding a tariff through the view model, and skipping through the host activity.
 * Injection in onAttach fills the factory the lazy view model needs, and the view model's
 * navigation events are then collected into the navigator. Back uses the navigator when the
 * screen's button is hidden and the activity's own back handling otherwise. Each start reports a
 * screen view and dismisses the activity overlay, and each stop refreshes activity resources.
 */
package ui.tariff

import io.dalvevio.android.electricity.ui.OnElectricityTariffListener
import io.dalvevio.android.electricity.ui.onSkipTariff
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
import app.electricity.tariff.SuppliersViewModel
import app.navigation.NavigationHandler
import app.support.collectNavigation
import app.support.dismissActivityOverlay
import app.support.isNotSingleActivity
import app.support.refreshActivityResources
import app.ui.theme.BrandM3Theme as AppM3Theme
import electricity.compose.TariffIntroScreen
import injection.FragmentInjector
import javax.inject.Inject
import logging.ErrorReporter

class TariffIntroFragment : Fragment() {

    @Inject
    lateinit var reporter: ErrorReporter

    @Inject
    lateinit var navigator: NavigationHandler

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel by viewModels<SuppliersViewModel> { viewModelFactory }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before collectNavigation, because reading viewModel first uses
        // viewModelFactory, and an unset lateinit throws UninitializedPropertyAccessException.
        FragmentInjector.inject(this)
        collectNavigation(viewModel, navigator)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, so it does
            // not outlive the view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppM3Theme {
                    // The same value sets the button's visibility and picks the back path in
                    // onBack below.
                    val isButtonVisible = isNotSingleActivity()
                    // The host activity must implement OnElectricityTariffListener, or the skip
                    // callback's cast throws ClassCastException.
                    TariffIntroScreen(
                        isButtonVisible,
                        onBack = {
                            if (isButtonVisible.not()) navigator.navigateBack(requireActivity())
                            else requireActivity().onBackPressed()
                        },
                        addYourTariff = { viewModel.updateLoadedState() },
                        onSkipForNow = { (requireActivity() as OnElectricityTariffListener).onSkipTariff() },
                    )
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        reporter.reportScreenView(activity, "TariffIntro")
        dismissActivityOverlay()
    }

    override fun onStop() {
        super.onStop()
        refreshActivityResources()
    }

    companion object {
        fun newInstance() = TariffIntroFragment()
    }
}
