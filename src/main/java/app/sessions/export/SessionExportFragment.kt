/*
 * Hosts a Compose screen for exporting monthly charge-session data and starts a download service
 * for each export request. After injection in onAttach, the view model is wired to navigation, a
 * permission check and a request collector; the screen forwards car and month choices back to it.
 * Permission results go through the launcher to handlePermissionResults, which can mark the view
 * model as exporting.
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
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.chargehistory.SessionExportViewModel
import injection.FragmentInjector as FragmentInjection
import app.navigation.NavigationHandler as AutoLinkMode
import app.support.collectNavigation
import app.support.dismissActivityOverlay
import app.support.refreshActivityResources
import app.support.requestPermissionsOrRun
import app.support.showPermissionsDeniedDialog
import app.ui.theme.BrandM3Theme as AppM3Theme
import io.dalvevio.android.sessions.repo.ChargeSessionDownloadService
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.ErrorReporter2
import sessions.compose.SessionExportScreen

class SessionExportFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var navigator: AutoLinkMode

    /**
     * Created lazily from viewModelFactory, so it must not be read before injection in onAttach.
     */
    private val viewModel: SessionExportViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var helper: ErrorReporter2

    /**
     * Registered as a property initializer so the launcher exists before the fragment is created,
     * as the Activity Result API requires.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        handlePermissionResults(result)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run first: the following calls read viewModel, whose factory is set only by
        // injection.
        FragmentInjection.inject(this)
        collectNavigation(this, viewModel, this.navigator)
        // One block marks the view model as exporting; the other launches the permission request
        // with the given permission list.
        requestPermissionsOrRun(
            permissionsAcceptedBlock = { viewModel.markExporting() },
            askForPermissionsBlock = { permissionLauncher.launch(it.toTypedArray()) }
        )
        observeDownloadRequests()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view's lifecycle is destroyed, not when the
            // fragment is.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Collection pauses while the view's lifecycle is below STARTED.
                val state by viewModel.screenState.collectAsStateWithLifecycle()
                AppM3Theme {
                    SessionExportScreen(
                        state = state,
                        onBackSelected = { navigator.navigateBack(requireActivity()) },
                        onCarSelected = viewModel::selectCar,
                        onMonthSelected = viewModel::exportMonth,
                        onSnackbarDismissed = {}
                    )
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.reportScreenView()
        dismissActivityOverlay()
    }

    override fun onStop() {
        super.onStop()
        refreshActivityResources()

    }

    private fun observeDownloadRequests() {
        lifecycleScope.launch {
            // Each emission starts one month export; a null car sends null car id and descriptor.
            viewModel.exportRequestsFlow.collect { (chargerId, month, car) ->
                ChargeSessionDownloadService.startMonthExport(
                    context = requireContext(),
                    locale = chargerId,
                    month = month.monthValue,
                    year = month.year,
                    carId = car?.carId,
                    carDescriptor = car?.carDescriptor
                )
            }
        }
    }

    private fun handlePermissionResults(result: Map<String, Boolean>) {
        // Exporting is marked only when every requested permission was granted; an empty result
        // also counts as all granted.
        if (result.values.all { it }) viewModel.markExporting()
        // Names of the denied permissions are passed on; the list is empty when all were granted.
        showPermissionsDeniedDialog(result.filterValues { !it }.keys.toList())
    }
}
