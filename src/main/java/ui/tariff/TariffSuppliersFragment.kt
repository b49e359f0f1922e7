/*
 * Hosts the Compose supplier-selection screen in a fragment and wires its callbacks to an injected
 * view model and navigator. The onboarding flag goes from newInstance through the arguments bundle
 * into the view model at attach time. The same flag decides whether the activity overlay is
 * dismissed on start and activity resources are refreshed on stop. Injection must run in onAttach
 * before the view model is first touched.
 */
package ui.tariff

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
import app.electricity.tariff.BatteryTopupPromptObserver
import app.electricity.tariff.SuppliersState
import app.navigation.NavigationHandler
import app.ui.theme.BrandM3Theme as appM3Theme
import app.support.collectNavigation
import app.support.dismissActivityOverlay
import app.support.isNotSingleActivity
import app.support.refreshActivityResources
import electricity.compose.TariffSuppliersScreen
import logging.ErrorReporter
import injection.FragmentInjector

class TariffSuppliersFragment : Fragment() {

  companion object {
    /**
     * The flag is stored under "is_onboarding", the key read in onAttach, onStart and onStop, so
     * all four places must change together.
     */
    fun newInstance(isOnboarding: Boolean) =
      TariffSuppliersFragment().apply {
        arguments = Bundle().apply {
          putBoolean("is_onboarding", isOnboarding)
        }
      }
  }

  @javax.inject.Inject lateinit var viewModelFactory: ViewModelProvider.Factory
  @javax.inject.Inject lateinit var navigator: NavigationHandler
  @javax.inject.Inject lateinit var eventTracker: ErrorReporter

  /**
   * The delegate is lazy and resolves on first access, so viewModelFactory must already be
   * injected by then or the lateinit read throws.
   */
  private val viewModel: BatteryTopupPromptObserver by viewModels { viewModelFactory }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    FragmentInjector.inject(this)
    // Extract is_onboarding from arguments and set it in the view model
    val isOnboarding = arguments?.getBoolean("is_onboarding", false) ?: false
    viewModel.setOnboarding(isOnboarding)

    collectNavigation(this, viewModel, navigator)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    return ComposeView(requireContext()).apply {
      // The composition is disposed with the fragment's view lifecycle, not when the ComposeView
      // detaches.
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
      setContent {
        // Collection pauses below STARTED; the cast below throws if the emitted state is not a
        // SuppliersState.
        val tariffSuppliersState by viewModel.currentPageState.collectAsStateWithLifecycle()
        appM3Theme() {
          val singleActivity = this@TariffSuppliersFragment.isNotSingleActivity()

          TariffSuppliersScreen(
            tariffSuppliersState as SuppliersState,
            onSnackbarDismissed = { viewModel.onSnackbarDismissed() },
            onSupplierSelected = { supplier -> viewModel.selectSupplier(supplier) },
            onNotListedSelected = { viewModel.onNextClicked() },
            onSearchTextChanged = { viewModel.onSearchQueryChanged(it) },
            onBackSelected = {
              if(!singleActivity){
                // A false flag routes back through the navigator; a true one uses the activity's
                // own back handling.
                navigator.navigateBack(requireActivity())
              } else{
                requireActivity().onBackPressed()
              }
            },
          )
        }
      }
    }
  }

  override fun onStart() {
    super.onStart()
    // Runs on every start, including returns from another screen.
    viewModel.resetPageState()
    // dismiss the activity overlay if its onboarding
    arguments?.getBoolean("is_onboarding")?.let { isOnboarding ->
      if (isOnboarding) {
        dismissActivityOverlay()
      }
    }
  }

  override fun onStop() {
    super.onStop()
    // A missing key reads as false; the let only skips when arguments is null.
    arguments?.getBoolean("is_onboarding")?.let { isOnboarding ->
      if (isOnboarding) {
        refreshActivityResources()
      }
    }
  }
}
