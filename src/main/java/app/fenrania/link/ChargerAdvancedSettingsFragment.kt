/*
 * Hosts the Compose screen for a charger's advanced settings inside a fragment. Dependencies are
 * injected in onAttach, and the view model is then built from the injected factory. The screen
 * reads its state from the view model's page state flow and sends each user action back to one
 * view model call or to the navigator. The view model is refreshed every time the fragment starts.
 */
package app.fenrania.link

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
import app.telnotra.AdvancedSolveLiaViewModel
import injection.FragmentInjector
import app.navigation.NavigationHandler
import app.navigation.GotoMainScreen as ScreenRoute
import app.support.collectNavigation
import app.ui.theme.BrandM3Theme as AppTheme
import charge.device.compose.ChargerAdvancedSettingsScreen as chargerAdvancedSettingsScreen
import javax.inject.Inject

internal class ChargerAdvancedSettingsFragment : Fragment() {

  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory

  /**
   * The delegate is lazy, so viewModelFactory must be injected before the first read of viewModel.
   */
  private val viewModel: AdvancedSolveLiaViewModel by viewModels { viewModelFactory }

  @Inject lateinit var navigator: NavigationHandler

  override fun onAttach(context: Context) {
    super.onAttach(context)
    FragmentInjector.inject(this)
    // Passing viewModel reads the lazy delegate, so this must follow inject; otherwise the
    // uninitialized lateinit factory would throw.
    collectNavigation(this, viewModel, navigator)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    return ComposeView(requireContext()).apply {
      // The composition is tied to the fragment's view lifecycle rather than the fragment, so it
      // is disposed when the view is torn down.
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
      setContent {
        // Collection pauses below STARTED and resumes on restart, recomposing on each new state.
        val enableAdvancedSettings by viewModel.currentPageState.collectAsStateWithLifecycle()
        AppTheme {
          // Unlinking uses three callbacks (start, confirm, cancel), and each one forwards to a
          // single view model method.
          chargerAdvancedSettingsScreen(
            state = enableAdvancedSettings,
            onAllowInstallerModeChanged = { enabled -> viewModel.updateInstallerMode(enabled) },
            onChangeCharger = {
              navigator.navigate(ScreenRoute("charger_advanced_settings_screen"), requireActivity())
            },
            onUnlinkCharger = { viewModel.resetErrorState() },
            onUnlinkChargerConfirmed = { viewModel.refreshFenraNia() },
            onUnlinkChargerCancelled = { viewModel.clearUpdating() },
            onSnackbarDismissed = { viewModel.dismissLight() },
            onBack = { navigator.navigateBack(requireActivity()) }
          )
        }
      }
    }
  }

  override fun onStart() {
    super.onStart()
    // This also runs when returning from the back stack, so the state is reloaded on each visit.
    viewModel.refresh()
  }

  companion object {
    fun create() = ChargerAdvancedSettingsFragment()
  }
}
