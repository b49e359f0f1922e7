/*
 * Shows a Compose tariff-refinement screen whose state and actions belong to a view model built
 * from an injected factory. The companion invoke puts the supplier id, grouping id and onboarding
 * flag into the arguments. onAttach injects dependencies, starts navigation collection and passes
 * those arguments to initialize. The composed screen collects page state and sends back, selection
 * and snackbar-dismiss events to the view model.
 */
package ui.tariff

import injection.FragmentInjector
import app.electricity.tariff.RefineTariffState
import app.electricity.tariff.TariffFilterViewModel as RefineTariffViewModel
import app.navigation.NavigationHandler
import app.support.collectNavigation
import app.support.dismissActivityOverlay
import app.support.refreshActivityResources
import app.ui.theme.BrandM3Theme as AppTheme
import electricity.compose.RefineTariffScreen
import logging.ErrorReporter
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
import javax.inject.Inject

class RefineTariffFragment : Fragment() {

  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory

  @Inject
  lateinit var navigator: NavigationHandler

  @Inject
  lateinit var reporter: ErrorReporter

  /**
   * The lazy delegate reads viewModelFactory on first access, so that access must come after
   * FragmentInjector.inject in onAttach.
   */
  private val viewModel by viewModels<RefineTariffViewModel> { viewModelFactory }


  override fun onAttach(context: Context) {
    super.onAttach(context)
    FragmentInjector.inject(this)
    collectNavigation(viewModel, navigator)
    // The !! calls throw if the fragment was built without the companion invoke, which always sets
    // both string keys.
    val args = requireArguments()
    viewModel.initialize(
        args.getString("supplier_id")!!,
        args.getString("TariffGroupingId")!!,
        args.getBoolean("is_onboarding")
    )
  }

  companion object {

    operator fun invoke(
        supplierId: String,
        tariffGroupingId: String,
        isOnboarding: Boolean
    ): RefineTariffFragment {
      val fragment = RefineTariffFragment()
      val args = Bundle()
      // These keys must match those read in onAttach exactly, so renaming one side alone breaks
      // attach.
      args.putString("TariffGroupingId", tariffGroupingId)
      args.putString("supplier_id", supplierId)
      args.putBoolean("is_onboarding", isOnboarding)
      fragment.arguments = args
      return fragment
    }

  }


  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    return ComposeView(requireContext()).apply {
      // The composition is disposed when the fragment's view lifecycle is destroyed, not when the
      // fragment itself is.
      setViewCompositionStrategy(
          ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
      )
      setContent {
        AppTheme {
          val state by viewModel.currentPageState.collectAsStateWithLifecycle()
          // The cast to RefineTariffState throws if currentPageState emits any other type.
          RefineTariffScreen(
              state = state as RefineTariffState,
              onSnackbarDismissed = viewModel::clearOverlayState,
              onBack = viewModel::prepareInitialState,
              onItemSelected = { viewModel.onFilterSelected(it as String) },
          )
        }
      }
    }
  }

  override fun onStart() {
    super.onStart()
    reporter.logScreen(activity, "RefineTariff")
    dismissActivityOverlay()
  }

  override fun onStop() {
    super.onStop()
    refreshActivityResources()
  }

}
