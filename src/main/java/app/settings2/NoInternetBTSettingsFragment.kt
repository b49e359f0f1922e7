/*
 * Hosts a Compose settings screen inside a fragment and wires its callbacks to the view model, the
 * navigator and the BLE charger repository. Injection in onAttach must run before anything touches
 * the view model, because the view model is built from the injected factory. The screen redraws
 * from the view model's state flow. The start, resume and stop hooks show or hide the host
 * activity's toolbar and bottom navigation. Both account actions end in onDisconnectConfirmed,
 * which closes the repository and relaunches the splash activity.
 */
package app.settings2

import account.settings.SolveLiaViewModel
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
import app.di.BottomNavHost
import app.di.ToolbarHost
import injection.FragmentInjector
import app.navigation.NavigationHandler
import app.navigation.NavigateToScreen as ScreenRoute
import settingsui.noInternetBtSettingsScreen
import app.support.collectNavigation
import app.ui.UiHelper
import app.ui.theme.BrandM3Theme as ohmeM3Theme
import io.dalvevio.android.charge.device.repo.BLEChargerRepository
import io.dalvevio.android.splash.ui.SplashActivity
import javax.inject.Inject
import logging.ErrorReporter

class NoInternetBTSettingsFragment : Fragment() {
  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory

  @Inject
  lateinit var navigator: NavigationHandler

  @Inject
  lateinit var reporter: ErrorReporter

  @Inject
  lateinit var bleChargerRepository: BLEChargerRepository

  /**
   * Lazily created on first access using viewModelFactory, so it must not be read before injection
   * has set that field.
   */
  private val viewModel by viewModels<SolveLiaViewModel> { viewModelFactory }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Must come before collectNavigation, which reads viewModel; reading it earlier would touch
    // the lateinit factory and throw UninitializedPropertyAccessException.
    FragmentInjector.inject(this)
    collectNavigation(viewModel, navigator)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View =
    ComposeView(requireContext()).apply {
      // Ties the composition to the fragment's view lifecycle, so it is disposed when the view is
      // destroyed even though the fragment may live on.
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
      setContent {
        // Collects only while the lifecycle is at least STARTED, and each new state triggers
        // recomposition.
        val state = viewModel.screenStateFlow().collectAsStateWithLifecycle()

        ohmeM3Theme {
          noInternetBtSettingsScreen(
            state = state.value,
            onSettingEnabled = { enabled, settingType ->
              viewModel.setSettingEnabled(enabled, settingType)
            },
            onChargeLimit = { viewModel.showLoadingScreen() },
            onLocation = { navigator.navigate(ScreenRoute("landing_screen"), requireActivity()) },
            onAbout = { viewModel.showAbout() },
            onHelp = { viewModel.showSupport() },
            onNoInternet = { viewModel.setNoInternet() },
            // The view model's signOut deletes the account first (signOutFlow is the DELETE), then
            // signs out; its deleteAccount only signs out: each button calls the one doing its job.
            onDeleteAccount = { viewModel.signOut(requireContext()) {
              // Runs as the completion lambda the view model calls once its account work is done.
              onDisconnectConfirmed()
            } },
            onClearDialog = { viewModel.clearDialog() },
            onSaveSettings = { viewModel.setSavingState() },
            onSignOut = {
              viewModel.deleteAccount(requireContext()) {
                onDisconnectConfirmed()
              }
            },
            onScheduleDialogClosed = { viewModel.clearDialog() },
            onTerms = { viewModel.openTermsUrl() },
            onTcsLastAccepted = { },
            onMarketingOptIn = { optIn -> viewModel.setMarketingOptIn(optIn) }
          )
        }
      }
    }

  /**
   * Shown here and in onStart, and hidden in onStop, so the bottom nav is visible only while this
   * screen is started.
   */
  override fun onResume() {
    super.onResume()
    (activity as? BottomNavHost)?.bottomNav?.visibility = View.VISIBLE
  }

  override fun onStart() {
    super.onStart()
    updateActivityViews()
    // Runs on every start, so returning from the background logs the screen again.
    reporter.logScreen("BluetoothSettings")
  }

  override fun onStop() {
    super.onStop()
    (activity as? BottomNavHost)?.bottomNav?.visibility = View.GONE
  }

  /**
   * Safe casts mean an activity that does not implement a host interface is left unchanged.
   */
  private fun updateActivityViews() {
    (activity as? ToolbarHost)?.toolbar?.visibility = View.GONE
    (activity as? BottomNavHost)?.bottomNav?.visibility = View.VISIBLE
  }

  private fun onDisconnectConfirmed() {
    // The repository is closed before the splash activity is launched with the back stack cleared.
    bleChargerRepository.close()
    UiHelper.startClearTop(
      requireActivity(),
      SplashActivity.createIntent(requireContext(), true)
    )
  }

  companion object
}
