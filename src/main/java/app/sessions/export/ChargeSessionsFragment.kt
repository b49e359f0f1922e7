/*
 * Shows a Compose screen of charge sessions for a date range and optional car, and turns export
 * requests into background date-range exports. Dagger injection in onAttach supplies the
 * view-model factory before anything touches the lazily created view model. That same step starts
 * navigation collection and the export-event collector. An export click goes through a permission
 * check: either it exports at once or it launches the permission request, whose result callback
 * exports only when nothing was denied. Every emission on the view model's export flow starts one
 * export with that emission's dates, locale and car.
 */
package app.sessions.export

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import dagger.android.support.AndroidSupportInjection
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.chargehistory.ChargeFileState
import app.chargehistory.ChargeHistoryViewModel
import app.navigation.NavigationHandler
import app.stats.DateRange
import app.stats.fromBundle
import app.stats.toBundle
import app.support.collectNavigation
import app.support.dismissActivityOverlay
import app.support.refreshActivityResources
import app.support.requestPermissionsOrRun
import app.support.showPermissionsDeniedDialog
import app.ui.theme.BrandM3Theme as AppTheme
import io.dalvevio.android.sessions.repo.ChargeSessionDownloadService
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import sessions.compose.ChargerSessionsScreen as ChargeSessionsScreen

class ChargeSessionsFragment : Fragment() {
    @Inject
    lateinit var navigator: NavigationHandler
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModel: ChargeHistoryViewModel by viewModels { viewModelFactory }
    /**
     * Registered as a property initializer so that registration happens during fragment
     * construction, before the fragment is created. Denied names are those mapped to false; for
     * example {A: true, B: false} gives [B], so the dialog shows and nothing is exported.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        val deniedPermissions = permissions.filterNot { it.value }.keys.toList()
        if (deniedPermissions.isNotEmpty()) {
            showPermissionsDeniedDialog(deniedPermissions)
        } else {
            viewModel.exportSessions()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before the next two calls, because they read viewModel, whose factory lambda
        // reads the lateinit viewModelFactory.
        AndroidSupportInjection.inject(this)
        collectNavigation(viewModel, navigator)
        observeExportEvents()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, loadSessions is never called. A missing "carId" key gives null, which
        // is what newInstance leaves when it has no car.
        arguments?.let {
            val dateRange: DateRange = DateRange.fromBundle(it)
            val carId = it.getString("carId")
            viewModel.loadSessions(dateRange, carId)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        ComposeView(requireContext()).apply {
            // Disposes the composition with the fragment's view, so it does not outlive a view
            // destroyed while the fragment sits on the back stack.
            setViewCompositionStrategy(androidx.compose.ui.platform.ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Collects only while the lifecycle is at least STARTED.
                val state by viewModel.uiState.collectAsStateWithLifecycle()
                AppTheme {
                    ChargeSessionsScreen(
                        state = state,
                        onBackSelected = viewModel::onBackClicked,
                        onExportClicked = ::onExportClicked,
                    )
                }
            }
        }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the data is reloaded each time the screen becomes visible again.
        viewModel.refresh()
        dismissActivityOverlay()
    }

    override fun onStop() {
        super.onStop()
        refreshActivityResources()
    }

    private fun observeExportEvents() {
        // Uses the fragment's own lifecycle scope, not the view's, so collection starts at attach
        // and is cancelled only when the fragment is destroyed.
        lifecycleScope.launch {
            viewModel.exportRequests.collect(SessionExportCollector())
        }
    }

    private fun onExportClicked() {
        requestPermissionsOrRun(
            permissionsAcceptedBlock = { viewModel.exportSessions() },
            askForPermissionsBlock = { permissions ->
                permissionLauncher.launch(permissions.toTypedArray())
            },
        )
    }

    /**
     * Each value starts a separate export; requireContext throws if this runs while the fragment
     * is detached.
     */
    private inner class SessionExportCollector : FlowCollector<ChargeFileState> {
        override suspend fun emit(
            value: ChargeFileState,
        ) {
            exportSession(value)
        }

        private fun exportSession(fileState: ChargeFileState) {
            ChargeSessionDownloadService.startDateRangeExport(
                context = requireContext(),
                locale = fileState.locale,
                fromDate = fileState.startDate,
                toDate = fileState.endDate,
                carId = fileState.carId,
                carDescriptor = fileState.carName,
            )
        }
    }

    companion object {
        fun newInstance(
            dateRange: DateRange,
            carId: String?,
        ) = ChargeSessionsFragment().apply {
            arguments =
                dateRange.toBundle().apply {
                    // The key is written only for a non-null car, matching the nullable read in
                    // onCreate.
                    carId?.let { putString("carId", it) }
                }
        }
    }
}
