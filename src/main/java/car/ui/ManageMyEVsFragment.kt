/*
 * Hosts a Compose list of the user's EVs whose state and navigation come from
 * ManageMyEVsViewModel. The view model is built by an injected factory, and onAttach starts
 * collecting its navigation events into the navigator right after injection. Taps on a car and on
 * the add button are forwarded to the view model, and back is handled directly by the navigator.
 * Each resume reports the screen name together with the previous back-stack entry's name.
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
import app.allowaccess.ManageMyEVsScreen
import app.car.edit.ManageMyEVsViewModel
import injection.inject as injectFragment
import app.navigation.NavigationHandler as AutoLinkMode
import app.support.collectNavigation
import app.support.getPreviousBackStackName
import app.ui.theme.BrandM3Theme as ohmeM3Theme
import javax.inject.Inject
import logging.ErrorReporter

class ManageMyEVsFragment : Fragment() {
  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory

  @Inject
  lateinit var navigator: AutoLinkMode

  @Inject
  lateinit var reporter: ErrorReporter

  /**
   * The view model is created lazily on first access, which is the collectNavigation call in
   * onAttach, so viewModelFactory must already be injected by then.
   */
  private val viewModel by viewModels<ManageMyEVsViewModel> {
    viewModelFactory
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)

    injectFragment(this)

    // This must follow injectFragment, because touching viewModel before injection would read an
    // uninitialised lateinit factory.
    collectNavigation(viewModel, navigator)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return ComposeView(requireContext()).apply {
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
      setContent {
        // State is collected only while the lifecycle is at least STARTED, and each new value
        // recomposes the screen.
        val state by viewModel.uiState.collectAsStateWithLifecycle()
        ohmeM3Theme {
          ManageMyEVsScreen(
            state = state,
            onBack = { navigator.navigateBack(requireActivity()) },
            onCarModelSelected = { car ->
              car.carId?.let {
                // Cars whose carId is null are ignored, so only cars with an id reach the view
                // model.
                viewModel.onCarClicked(it)
              }
            },
            onAddEV = { viewModel.onAddNewClicked() }
          )
        }
      }
    }
  }

  override fun onResume() {
    super.onResume()
    // The previous back-stack name is read from parentFragmentManager at each resume, so it
    // reflects the stack at that moment.
    viewModel.reportScreenView(SCREEN_NAME, parentFragmentManager.getPreviousBackStackName())
  }

  companion object {
    private const val SCREEN_NAME = "ManageMyEVs"

    fun newInstance(): ManageMyEVsFragment {
      return ManageMyEVsFragment()
    }
  }
}
