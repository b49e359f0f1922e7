/*
 * Hosts the solar charging explainer, a Compose screen, inside a fragment. Dependencies are
 * injected on attach, so they are ready before the view is built and before the screen visit is
 * logged on start.
 */
package app.fenrania.link

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import injection.FragmentInjector
import app.navigation.NavigationHandler as AutoLinkMode
import app.ui.theme.BrandM3Theme as AppTheme
import charge.device.compose.SolarChargingExplainerScreen
import javax.inject.Inject
import logging.ErrorReporter

class SolarExplainerFragment : Fragment() {

    @Inject
    lateinit var navigator: AutoLinkMode

    @Inject
    lateinit var reporter: ErrorReporter

    companion object {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must come before onCreateView and onStart, which read navigator and reporter;
        // those lateinit fields throw if they are read before injection.
        FragmentInjector.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle, so it is disposed when the
            // view is destroyed even while the fragment itself lives on, as on the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    SolarChargingExplainerScreen(
                        onBack = { navigator.navigateBack(requireActivity()) }
                    )
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        reporter.logScreen(activity, "SolarExplainer")
    }
}
