/*
 * Shows a Compose success screen once a tariff is set, fed by a view model whose state and
 * navigation are hooked up in onAttach. Injection must run before the view model is first used,
 * because the lazily created view model reads the injected factory. The onboarding flag, read from
 * the arguments, picks the primary button label and decides whether starting and stopping the
 * fragment adjust the host activity.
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
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import io.dalvevio.android.R
import javax.inject.Inject

import injection.FragmentInjector
import app.navigation.NavigationHandler
import logging.ErrorReporter
import app.viewmodel.WorkManagerHolder

import viewmodel.GraphViewState
import viewmodel.TariffSuccessLoaded
import app.ui.theme.BrandM3Theme as M3Theme
import app.charge.state.TextResource
import app.ui.singletons.SuccessConfirmationScreen
import electricity.compose.TariffSuccessInfo
import app.support.collectNavigation
import app.support.dismissActivityOverlay
import app.support.isNotSingleActivity
import app.support.refreshActivityResources

class TariffSuccessFragment : Fragment() {

    companion object {
        /**
         * Stores the flag under "is_onboarding", the key that onAttach, onStart and onStop read
         * back.
         */
        fun newInstance(isOnboarding: Boolean): TariffSuccessFragment =
            TariffSuccessFragment().apply {
                arguments =
                    Bundle().apply {
                        putBoolean("is_onboarding", isOnboarding)
                    }
            }
    }

    @Inject lateinit var tracker: ErrorReporter

    @Inject lateinit var navigator: NavigationHandler

    @Inject lateinit var viewModelFactory: WorkManagerHolder

    private var isOnboarding = false

    private val viewModel: GraphViewState by viewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must come before the view model is touched, since the viewModels delegate reads the
        // lateinit viewModelFactory and would throw if it were unset.
        FragmentInjector.inject(this)
        // Missing arguments or a missing key both give false.
        isOnboarding = arguments?.getBoolean("is_onboarding", false) ?: false
        viewModel.setOnboarding(isOnboarding)
        collectNavigation(viewModel, navigator)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        ComposeView(requireContext()).apply {
            // Keeps the composition until the view tree's lifecycle is destroyed, not merely until
            // the view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val state by viewModel.uiState.collectAsStateWithLifecycle()
                M3Theme {
                    // Both the back action and the primary button call onNext, and back appears
                    // only when isNotSingleActivity returns true.
                    SuccessConfirmationScreen(
                        iconResId = R.drawable.ic_success,
                        title = TextResource(R.string.tariff_success_screen_title),
                        body = null,
                        formFactorRes = null,
                        content = {
                            if (state is TariffSuccessLoaded) {
                                // The explicit cast is needed because state is a delegated local,
                                // so the is-check cannot smart cast it.
                                TariffSuccessInfo(state = (state as TariffSuccessLoaded).info)
                            }
                        },
                        showBack = isNotSingleActivity(),
                        onShowBack = { viewModel.onNext() },
                        primaryButtonText =
                            if (isOnboarding) {
                                // During onboarding the button reads Next; otherwise it reads
                                // Done.
                                TextResource(R.string.action_next)
                            } else {
                                TextResource(R.string.done_btn)
                            },
                        onPrimaryClick = { viewModel.onNext() },
                    )
                }
            }
        }

    override fun onStart() {
        super.onStart()
        if (arguments?.getBoolean("is_onboarding") == true) {
            dismissActivityOverlay()
        }
        // Runs on every start, including a return from the background.
        viewModel.resetAll()
    }

    override fun onStop() {
        super.onStop()
        // Only in onboarding, matching the overlay dismissal done in onStart.
        if (arguments?.getBoolean("is_onboarding") == true) {
            refreshActivityResources()
        }
    }

}
