/*
 * Shows the welcome step as a Compose screen and sends user choices to WelcomeViewModel. onAttach
 * injects dependencies, gives the view model the configuration's locale and starts navigation
 * collection with the injected NavigationHandler. The screen redraws from the view model's page
 * state. Choosing a country reloads the legal groups, and continuing updates the legal group state
 * after a short delay. The host activity is cast to WelcomeFragmentHost once the view has been
 * created.
 */
package app.setup.ui

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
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
import app.navigation.NavigationHandler
import app.support.collectNavigation
import app.ui.theme.BrandM3Theme as AppTheme
import injection.FragmentInjector
import javax.inject.Inject
import logging.ErrorReporter
import setup.compose.WelcomeScreen
import setup.viewmodel.WelcomeViewModel
import setup.viewmodel.WelcomeScreenState
import app.prefs.PreferencesRepository as PreferenceStore

class WelcomeFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var analytics: ErrorReporter

    private val viewModel: WelcomeViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var preferences: PreferenceStore

    @Inject
    lateinit var navigator: NavigationHandler

    private lateinit var host: WelcomeFragmentHost

    override fun onAttach(context: Context) {
        super.onAttach(context)
        FragmentInjector.inject(this)

        // Read once per attach, before any view exists.
        val locale = context.resources.configuration.locale
        // This is the first access to the lazy view model, so the injection on the earlier line
        // must already have supplied the factory.
        viewModel.applyLocale(locale)
        
        // Start collecting navigation events
        collectNavigation(viewModel, navigator)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Dispose of the Composition when the view's LifecycleOwner is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Collects only while the view lifecycle is at least started, and recomposes on
                // each new page state.
                val uiState by viewModel.currentPageState.collectAsStateWithLifecycle()
                AppTheme {
                    // The state is cast to WelcomeScreenState, so any other emitted state type
                    // throws during composition.
                    WelcomeScreen(
                        screenState = uiState as WelcomeScreenState,
                        onContinue = {
                            Handler(Looper.getMainLooper()).postDelayed({
                                // Runs on the main thread about 100 milliseconds after the tap,
                                // not during the tap's own handling. The posted task is not tied
                                // to the view lifecycle and is not cancelled when the view goes
                                // away.
                                viewModel.updateLegalGroupState()
                            }, 100L)
                        },
                        onOhmePressed = {},
                        onCountryChanged = { country ->
                            viewModel.loadLegalGroups(country)
                        }
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws unless the activity implements WelcomeFragmentHost, and the field is set
        // only after the view is created.
        host = activity as WelcomeFragmentHost
    }
}
