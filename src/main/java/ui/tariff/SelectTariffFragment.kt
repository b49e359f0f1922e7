/*
 * Hosts a Compose tariff-selection screen for one supplier inside a fragment. newInstance packs
 * the supplier name, supplier id and an onboarding flag into the arguments bundle. onAttach
 * injects dependencies, reads those arguments, asks the view model to load tariffs and starts
 * collecting navigation events. onCreateView renders the view model's page state through
 * SelectTariffScreen and sends user actions back to the view model or the navigator. onStart and
 * onStop reset the page state and, only while onboarding, call the activity overlay and resource
 * helpers.
 */
package ui.tariff

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.allowaccess.SelectTariffScreen
import app.electricity.tariff.SelectElectricityTariffViewModel
import injection.FragmentInjector
import app.navigation.NavigationHandler
import app.support.collectNavigation
import app.support.dismissActivityOverlay
import app.support.isNotSingleActivity
import app.support.refreshActivityResources
import app.ui.theme.BrandM3Theme as m3Theme
import app.electricity.tariff.ContentViewHost
import javax.inject.Inject

class SelectTariffFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var navigator: NavigationHandler

    /**
     * The delegate is lazy and builds the view model from the injected factory, so it must not be
     * read before FragmentInjector.inject runs in onAttach.
     */
    private val viewModel: SelectElectricityTariffViewModel by viewModels { viewModelFactory }

    companion object {
        fun newInstance(
            isOnboarding: Boolean,
            supplierName: String,
            supplierId: String
        ): SelectTariffFragment {
            val fragment = SelectTariffFragment()
            // These literal keys must match the ones read in onAttach, onStart and onStop;
            // renaming one without the others loses that value.
            val bundle = Bundle().apply {
                putString("supplier_name", supplierName)
                putString("supplier_id", supplierId)
                putBoolean("is_onboarding", isOnboarding)
            }
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        FragmentInjector.inject(this)

        // Both reads use !!, so a fragment built without newInstance, lacking supplier_id or
        // supplier_name, throws NullPointerException here.
        val supplierId: String = arguments?.getString("supplier_id")!!
        val supplierName: String = arguments?.getString("supplier_name")!!
        // A missing flag defaults to false, and the == true comparison also turns a null arguments
        // bundle into false.
        val isOnboarding = arguments?.getBoolean("is_onboarding", false) == true

        // This runs on every attach, so reattaching calls loadTariffs again; linking is enabled
        // only in the onboarding case.
        viewModel.loadTariffs(
            supplierName = supplierName,
            supplierId = supplierId,
            linkingEnabled = isOnboarding
        )

        /* start listening to the one-time events */
        collectNavigation(
            viewModel = viewModel,
            navigator = navigator
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree lifecycle, so the UI is torn down
            // with the fragment's view rather than on window detach.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // State is collected only while the lifecycle is at least STARTED.
                val pageState by viewModel.currentPageState.collectAsStateWithLifecycle()
                m3Theme {
                    isNotSingleActivity()
                    // pageState is cast with as, so a page state of any type other than
                    // ContentViewHost throws ClassCastException during composition.
                    SelectTariffScreen(
                        state = pageState as ContentViewHost,
                        onBackSelected = { navigator.navigateBack(requireActivity()) },
                        onSnackbarDismissed = { viewModel.resetOverlayState() },
                        onTariffSelected = viewModel::onTariffSelected,
                        onMyTariffNotListed = viewModel::showSelectedSupplier,
                        onSearchStringChanged = viewModel::onSearchChanged
                    )
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The page state is reset each time the fragment becomes visible, before the onboarding
        // branch runs.
        viewModel.resetPageState()

        /* access state behaviour changes for onboarding */
        if (arguments?.getBoolean("is_onboarding") == true) {
            dismissActivityOverlay()
        }
    }

    override fun onStop() {
        super.onStop()

        /* access state behaviour changes for onboarding */
        if (arguments?.getBoolean("is_onboarding") == true) {
            // Paired with dismissActivityOverlay in onStart, so an onboarding fragment calls one
            // helper on each start and the other on each stop.
            refreshActivityResources()
        }
    }
}
