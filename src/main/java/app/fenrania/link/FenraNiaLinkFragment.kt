/*
 * Hosts a Compose screen for linking a charger, either from a camera barcode scan or from a value
 * the screen confirms. Both paths end in viewModel.linkCharger. The view model's uiState drives
 * the screen. Camera permission is checked on every resume, and the result is fed to setLinking.
 * Dependencies must be injected in onAttach before the view model is first read.
 */
package app.fenrania.link

import javax.inject.Inject
import injection.FragmentInjector
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.ImageAnalysis
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.barcode.BarcodeAnalyzer
import app.telnotra.FenraNiaLinkViewModel
import app.navigation.NavigationHandler
import app.support.collectNavigation
import app.support.dismissActivityOverlay
import app.support.isNotSingleActivity
import app.support.refreshActivityResources
import app.ui.theme.BrandM3Theme as AppM3Theme
import app.util.map.ScreenNames
import charge.device.compose.FenraNiaLinkScreen
import io.dalvevio.android.setup.ui.SetupActivity
import kotlinx.coroutines.launch
import logging.ErrorReporter

class FenraNiaLinkFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var navigator: NavigationHandler
    private val viewModel: FenraNiaLinkViewModel by viewModels { viewModelFactory }
    @Inject
    lateinit var reporter: ErrorReporter
    /**
     * Registered as a field initializer so the launcher exists before the fragment is created, as
     * the Activity Result API requires. A grant or denial is passed straight to setLinking.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        viewModel.setLinking(isGranted)
    }
    /**
     * Decides the linking state in three cases. If permission is already granted, linking is set
     * to true. If a rationale is due, linking is false and the view model is asked to handle the
     * request. Otherwise linking stays false until the system dialog's result arrives through
     * permissionLauncher.
     */
    private fun requestCameraPermission() {
        if (cameraPermissionStatus() == PackageManager.PERMISSION_GRANTED) {
            viewModel.setLinking(true)
        } else if (shouldShowCameraRationale()) {
            viewModel.setLinking(false)
            viewModel.requestCameraPermission()
        } else {
            viewModel.setLinking(false)
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    /**
     * The collector runs in the fragment's lifecycleScope, not the view's. For each emitted result
     * list, only its first element is passed to linkCharger, and the scan is logged under this
     * class's screen name.
     */
    private fun createBarcodeAnalyzer(): ImageAnalysis.Analyzer {
        val barcodeAnalyzer = BarcodeAnalyzer(lifecycleScope)
        lifecycleScope.launch {
            barcodeAnalyzer.results.collect {
                viewModel.linkCharger(it.first())
                reporter.log(ScreenNames.fromClassName(javaClass.simpleName), "BarCodeScanned")
            }
        }
        return barcodeAnalyzer
    }
    private fun shouldShowCameraRationale(): Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.CAMERA)

    private fun cameraPermissionStatus(): Int =
        ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before collectNavigation, because the viewModels delegate reads
        // viewModelFactory when viewModel is first accessed.
        FragmentInjector.inject(this)
        collectNavigation(viewModel, navigator)
        // The view model is paused only when the host activity is SetupActivity.
        viewModel.setPaused(requireActivity() is SetupActivity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                // Wrapped in remember so recomposition does not create a second analyzer and a
                // second collector.
                val imageAnalyzer = remember { createBarcodeAnalyzer() }
                AppM3Theme {
                    FenraNiaLinkScreen(
                        state = uiState,
                        onBack = {
                            if (!isNotSingleActivity()) navigator.navigateBack(requireActivity()) else requireActivity().onBackPressed()
                        },
                        onConfirm = { viewModel.linkCharger(it) },
                        onDismissError = { viewModel.clearLinkError() },
                        imageAnalyzer = imageAnalyzer
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        reporter.logScreen(activity, "FenraNiaLinking")
        // Runs before stopLinking, so each resume sets the linking state from the permission check
        // and then calls stopLinking.
        requestCameraPermission()
        viewModel.stopLinking()
    }

    override fun onStart() {
        super.onStart()
        dismissActivityOverlay()
    }

    override fun onStop() {
        super.onStop()
        refreshActivityResources()
    }

    companion object {
        fun create() = FenraNiaLinkFragment()
    }
}
