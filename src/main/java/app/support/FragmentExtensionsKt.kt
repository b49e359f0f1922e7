/*
 * Extension helpers for fragments covering runtime permissions, navigation, back handling, system
 * settings screens and host activity checks. requestPermissionsOrRun picks the permissions for the
 * running Android version and runs the success block when all are granted. Otherwise it sends
 * denied permissions that need a rationale to showPermissionsDeniedDialog and the rest to the
 * caller's request block. collectNavigation passes the view model's page state to a
 * NavigationHandler while the fragment is started.
 */
package app.support

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.addCallback
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.di.ToolbarHost
import app.di.hideToolbar
import app.di.setToolbarHeight
import app.navigation.NavigationHandler
import app.ui.AlertDialogFragment
import app.ui.UiHelper.showDialog
import app.viewmodel.BaseViewModel
import io.dalvevio.android.R
import io.dalvevio.android.SingleActivity
import io.dalvevio.android.setup.ui.SetupActivity
import kotlinx.coroutines.launch

fun Fragment.showPermissionsDeniedDialog(displayPermissionRationale: List<String>) {
    // An empty list shows nothing. Each name loses its "android.permission." prefix and is
    // lowercased, so android.permission.POST_NOTIFICATIONS reads as "post_notifications", and the
    // names are joined with " & ".
    if (displayPermissionRationale.isNotEmpty()) {
        AlertDialogFragment.newInstance(
                dialogId = 1,
                title = R.string.feature_denied,
                message = getString(
                    R.string.enable_permissions_to_use_feature,
                    displayPermissionRationale.joinToString(" & ") { it.removePrefix("android.permission.").lowercase() }
                ),
                posBtnText = R.string.action_open_settings,
                negBtnText = R.string.action_dismiss
            ).showDialog(childFragmentManager)
    }
}

fun Fragment.requestPermissionsOrRun(
    permissionsAcceptedBlock: () -> Unit,
    askForPermissionsBlock: (List<String>) -> Unit
) {
    // API 33 and up checks POST_NOTIFICATIONS, below API 30 checks WRITE_EXTERNAL_STORAGE, and API
    // 30 to 32 checks nothing, which runs the success block at once.
    val permissionsToCheck = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> arrayOf(Manifest.permission.POST_NOTIFICATIONS)
        Build.VERSION.SDK_INT < Build.VERSION_CODES.R -> arrayOf( Manifest.permission.WRITE_EXTERNAL_STORAGE )
        else -> arrayOf<String>()
    }

    if (permissionsToCheck.isEmpty()) {
        permissionsAcceptedBlock()
        return
    }

    fun Fragment.isPermissionGranted(permission: String) =
        ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED

    // Keeps only permissions not yet granted; if none remain, the success block runs and no dialog
    // or request happens.
    val permissionsRequiredChecked = permissionsToCheck.map { it to isPermissionGranted(it) }.filter { it.second == false }
    if (permissionsRequiredChecked.isEmpty()) {
        permissionsAcceptedBlock()
        return
    }

    val permissionToAsk = permissionsRequiredChecked.map { it.first }

    // Splits denied permissions by whether a rationale should be shown. Those go to the dialog and
    // the others to askForPermissionsBlock, so one call can do both while the success block never
    // runs.
    val (permissionsDisplayRationale, permissionsDontDisplayRationale) =
        permissionToAsk.fold(listOf<String>() to listOf<String>()) { accumulator, it ->
            when (shouldShowRequestPermissionRationale(it)) {
                true -> accumulator.copy(first = accumulator.first + it)
                false -> accumulator.copy(second = accumulator.second + it)
            }
        }

    showPermissionsDeniedDialog(permissionsDisplayRationale)

    if (permissionsDontDisplayRationale.isNotEmpty()) {
        askForPermissionsBlock(permissionsDontDisplayRationale)
    }
}

/**
 * Returns the name of the entry just below the top, or "" when there are fewer than two entries.
 */
fun FragmentManager.getPreviousBackStackName(): String? = if (backStackEntryCount >= 2) {
    getBackStackEntryAt(backStackEntryCount - 2).name
} else
    ""

// Collects the view model's page state while started, navigates to each page and then resets the state
fun Fragment.collectNavigation(viewModel: BaseViewModel, navigator: NavigationHandler) {
    lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.pageState.collect { pageParams ->
                navigator.navigate(pageParams, requireActivity())
                viewModel.resetPageState()
            }
        }
    }
}

/**
 * The extension above compiles to a static method with this same JVM signature, so this form needs
 * a different JVM name.
 */
@JvmName("collectNavigationOf")
fun collectNavigation(fragment: Fragment, viewModel: BaseViewModel, navigator: NavigationHandler) =
    fragment.collectNavigation(viewModel, navigator)

fun FragmentActivity.hasBackStackEntryNamed(name: String): Boolean {
    return (0 until supportFragmentManager.backStackEntryCount).any { index ->
        supportFragmentManager.getBackStackEntryAt(index).name == name
    }
}

/**
 * Tied to viewLifecycleOwner, so it must be called while the view exists and is dropped with the
 * view. Back then finishes the whole activity.
 */
fun Fragment.finishActivityOnBack() {
    requireActivity().onBackPressedDispatcher.addCallback(
        viewLifecycleOwner,
        true
    ) {
        requireActivity().finish()
    }
}

fun Fragment.openAppSettings() {
    Intent().apply {
        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        data = Uri.fromParts("package", requireActivity().packageName, null)
    }.also {
        requireContext().startActivity(it)
    }
}

/**
 * Targets the Settings app's Bluetooth screen by explicit component; if starting it throws, the
 * exception is swallowed and nothing opens.
 */
fun Fragment.openBluetoothSettings() {
    val intent = Intent(Intent.ACTION_MAIN, null)
    intent.addCategory(Intent.CATEGORY_LAUNCHER)
    val cn = ComponentName("com.android.settings", "com.android.settings.bluetooth.BluetoothSettings")
    intent.component = cn
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    try {
         requireContext().startActivity(intent)
    } catch (exception: Exception) {

    }
}

/**
 * Throws if the fragment is not attached. It asks only when the permission is missing, and the
 * result goes to the activity under requestCode.
 */
inline fun Fragment.requestNotificationPermission(requestCode: Int) {
    if (ContextCompat.checkSelfPermission(
            context!!,
            Manifest.permission.POST_NOTIFICATIONS
        ) != PackageManager.PERMISSION_GRANTED
    ) {
        ActivityCompat.requestPermissions(
            requireActivity(),
            arrayOf(Manifest.permission.POST_NOTIFICATIONS),
            requestCode
        )
    }
}

/**
 * With no host activity, this is true and isSetupActivity is false.
 */
fun Fragment.isNotSingleActivity() = !(activity is SingleActivity)

fun Fragment.isSetupActivity() = (activity is SetupActivity)

// Passes this fragment's resources to the hosting ToolbarHost, if there is one
fun Fragment.refreshActivityResources() {
    (activity as? ToolbarHost)?.setToolbarHeight(resources)
}

fun Fragment.dismissActivityOverlay() {
    (activity as? ToolbarHost)?.hideToolbar()
}
