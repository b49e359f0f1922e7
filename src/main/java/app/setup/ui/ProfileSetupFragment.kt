/*
 * Shows the profile setup step as a Compose screen inside a fragment. newInstance packs the setup
 * state and user name into the arguments. onAttach injects dependencies, reads those arguments and
 * hands them to the view model before any view exists. onCreateView renders the view model's page
 * state through ProfileSetupScreen. Its get-started callback passes the same setup state back to
 * the host activity, which must implement ProfileSetupFragmentHost.
 */
package app.setup.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.theme.BrandM3Theme as AppTheme
import io.dalvevio.android.SingleActivity
import io.dalvevio.android.user.model.UserSetupState
import injection.FragmentInjector
import javax.inject.Inject
import logging.ErrorReporter
import setup.compose.ProfileSetupScreen
import setup.viewmodel.ProfileSetupViewModel
import setup.viewmodel.ProfileScreenState

class ProfileSetupFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var analytics: ErrorReporter

    /**
     * The delegate is lazy and builds the view model on first access with the injected factory, so
     * injection in onAttach has to run before that access.
     */
    private val viewModel: ProfileSetupViewModel by viewModels { viewModelFactory }

    private lateinit var profileSetupFragmentHost: ProfileSetupFragmentHost
    private lateinit var userSetupState: UserSetupState

    override fun onAttach(context: Context) {
        super.onAttach(context)
        FragmentInjector.inject(this)

        // The cast throws if the activity does not implement ProfileSetupFragmentHost.
        profileSetupFragmentHost = activity as ProfileSetupFragmentHost
        // Missing arguments give null, and casting null to the non-null UserSetupState throws, so
        // the fragment has to be created through newInstance.
        userSetupState = arguments?.getSerializable("user_setup_state") as UserSetupState
        // Falls back to an empty name when the arguments or the key are absent.
        val userName = arguments?.getString("user_name", "") ?: ""
        viewModel.loadProfileSetup(userSetupState, userName)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The callback is enabled only when the host is a SingleActivity; then back finishes the
        // whole activity instead of the default back handling. The callback is removed when the
        // view lifecycle is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, activity is SingleActivity) {
            requireActivity().finish()
        }
        
        return ComposeView(requireContext()).apply {
            // Dispose of the Composition when the view's LifecycleOwner is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val uiState by viewModel.currentPageState.collectAsStateWithLifecycle()
                AppTheme {
                    // The state is cast to ProfileScreenState, so any other emitted state type
                    // throws during composition.
                    ProfileSetupScreen(
                        screenState = uiState as ProfileScreenState,
                        onGetStarted = {
                            profileSetupFragmentHost.onUserSetupStateChanged(userSetupState)
                        }
                    )
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back from the background reports another screen view.
        viewModel.reportScreenView()
    }

    companion object {
        /**
         * The argument keys written here must match the keys read in onAttach.
         */
        fun newInstance(userSetupState: UserSetupState, userName: String): ProfileSetupFragment {
            return ProfileSetupFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("user_setup_state", userSetupState)
                    putString("user_name", userName)
                }
            }
        }
    }
}
