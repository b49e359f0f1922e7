/*
 * Hosts a Compose screen that shows charging schedule slots from a view model. Injection in
 * onAttach provides the factory and navigator before the view model or the back callback are used.
 * The screen's state is collected with the lifecycle, the data is refreshed on every start, and
 * the screen's single callback navigates back through the injected handler.
 */
package app.sessions.export

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import dagger.android.support.AndroidSupportInjection
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.chargehistory.ChargingScheduleViewModel
import app.navigation.NavigationHandler
import app.ui.theme.BrandM3Theme as AppTheme
import javax.inject.Inject
import logging.ErrorReporter
import sessions.compose.ChargingScheduleSlotsScreen

class ChargingScheduleSlotsFragment : Fragment() {
    @Inject
    lateinit var scheduleStore: ErrorReporter

    @Inject
    lateinit var navigator: NavigationHandler

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Created lazily on first access, which comes after onAttach's injection, in either onStart or
     * the composition.
     */
    private val viewModel: ChargingScheduleViewModel by viewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle rather than the
            // fragment's own.
            setViewCompositionStrategy(androidx.compose.ui.platform.ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val state by viewModel.uiState.collectAsStateWithLifecycle()
                AppTheme {
                    ChargingScheduleSlotsScreen(state) {
                        // The activity is looked up when the callback fires, so this throws if the
                        // fragment is no longer attached at that moment.
                        navigator.navigateBack(requireActivity())
                    }
                }
            }
        }

    override fun onStart() {
        super.onStart()
        // Reloads on every start, including a return from the back stack.
        viewModel.refresh()
    }

    companion object {
        fun newInstance() = ChargingScheduleSlotsFragment()
    }
}
