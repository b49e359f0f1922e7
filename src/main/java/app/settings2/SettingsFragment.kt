/*
 * Shows the account settings screen in Compose and sends each UI event to
 * AccountSettingsViewModel. The fragment itself handles the confirmed sign-out and
 * account-deletion steps by collecting UserRepository flows. Injection in onAttach must finish
 * before settingsViewModel is first read, because the viewModels delegate calls viewModelFactory
 * when it creates the view model. While the fragment is started, it shows the host's bottom
 * navigation and refreshes the settings state.
 */
package app.settings2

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
import androidx.lifecycle.lifecycleScope
import account.settings.AccountSettingsViewModel
import app.account.UserRepository
import app.charge.state.handleDataResult
import injection.FragmentInjector
import app.navigation.NavigationHandler
import app.settings.compose.SettingsScreen
import app.support.collectNavigation
import app.ui.UiHelper
import app.ui.theme.BrandM3Theme as AppM3Theme
import app.di.BottomNavHost as TopLevelFragmentHost
import io.dalvevio.android.splash.ui.SplashActivity
import javax.inject.Inject
import kotlinx.coroutines.launch

class SettingsFragment: Fragment() {

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * The view model is created on first access, not at construction, so viewModelFactory only
     * needs to be injected before that first read.
     */
    private val settingsViewModel: AccountSettingsViewModel by viewModels { viewModelFactory }

    @Inject lateinit var navigator: NavigationHandler
    @Inject lateinit var userRepository: UserRepository

    override fun onAttach(context: Context) {
        super.onAttach(context)
        FragmentInjector.inject(this)
        // This must follow inject: reading settingsViewModel here builds it through
        // viewModelFactory, which would throw UninitializedPropertyAccessException if it were
        // still unset.
        collectNavigation(this, settingsViewModel, navigator)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view's lifecycle owner is destroyed, so it
            // lives as long as the fragment's view rather than the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // State is collected only while the view lifecycle is at least STARTED.
                val state by settingsViewModel.settingsState.collectAsStateWithLifecycle()

                AppM3Theme {
                    SettingsScreen(
                        state = state,
                        onUserClicked = settingsViewModel::onUserClicked,
                        onChangeAddress = settingsViewModel::onChangeAddress,
                        onChangePassword = settingsViewModel::onChangePassword,
                        onMyChargerClicked = settingsViewModel::onMyChargerClicked,
                        onMyEVClicked = settingsViewModel::onMyEVClicked,
                        onMyTariffClicked = settingsViewModel::onMyTariffClicked,
                        onSolarChargingClicked = settingsViewModel::onSolarChargingClicked,
                        onDistanceUnitsChanged = settingsViewModel::onDistanceUnitsChanged,
                        onSimulateGraphUsageDateChanged = settingsViewModel::onSimulateGraphUsageDataChanged,
                        onNotificationsChanged = settingsViewModel::onNotificationsChanged,
                        onMobileAppTermsAndConditionsClicked = settingsViewModel::onMobileAppTermsAndConditionsClicked,
                        onSignOutClicked = settingsViewModel::onSignOutClicked,
                        onSignOutConfirmed = ::signOut,
                        onSignOutDenied = settingsViewModel::onSignOutDenied,
                        onDeleteAccount = settingsViewModel::onDeleteAccount,
                        onDeleteAccountConfirmed = ::deleteAccount,
                        onDeleteAccountDenied = settingsViewModel::onDeleteAccountDenied,
                        onErrorDrawClosed = settingsViewModel::onErrorDrawClosed,
                    )
                }
            }
        }
    }

    /**
     * The success path calls signOut, so a completed deletion ends with the same loading, sign-out
     * and navigation steps as a plain sign-out.
     */
    private fun deleteAccount() {
        settingsViewModel.showLoading()
        // Every emission is handled, so each success emission starts another signOut.
        lifecycleScope.launch {
            userRepository.accountDeletionFlow().collect { result ->
                result.handleDataResult(
                    { settingsViewModel.onDeleteAccountFailed() },
                    ::signOut
                )
            }
        }
    }

    /**
     * On success, the task is cleared back to SplashActivity with the flag true; on failure, the
     * view model is told and the screen stays.
     */
    private fun signOut() {
        settingsViewModel.showSignOutLoading()
        lifecycleScope.launch {
            // The context is read before collecting; requireContext throws if the fragment is no
            // longer attached.
            val context = requireContext()
            userRepository.userStateFlow(context).collect { result ->
                result.handleDataResult(
                    { settingsViewModel.onSignOutFailed() },
                    { UiHelper.startClearTop(requireActivity(), SplashActivity.createIntent(requireContext(), true)) }
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        (activity as TopLevelFragmentHost).bottomNav?.visibility = View.VISIBLE
        // The state is refreshed on every start, so returning from another screen shows current
        // data.
        settingsViewModel.refreshState()
    }

    override fun onStop() {
        super.onStop()
        (activity as TopLevelFragmentHost).bottomNav?.visibility = View.GONE
    }

    companion object

}
