/*
 * Hosts a Compose screen for editing one routine, backed by a view model made by an injected
 * factory. The routine id goes from newInstance into the fragment arguments, and onAttach passes
 * it to the view model after injection and navigation collection are set up. The screen shows the
 * view model's state and sends each user action back to it. A delete selection first opens a
 * confirmation dialog, and only its positive button deletes the rule.
 */
package charge.rule.ui

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.navigation.NavigationHandler
import app.routines.CalroLorEditViewModel
import app.support.collectNavigation
import app.ui.theme.BrandM3Theme as appM3Theme
import io.dalvevio.android.R
import io.dalvevio.android.charge.rule.viewmodel.EditRoutineUserSelection
import rule.compose.EditRoutineScreen
import injection.FragmentInjector
import javax.inject.Inject

class EditRoutineFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * viewModels is lazy, so viewModelFactory must be injected before viewModel is first read,
     * which onAttach ensures.
     */
    private val viewModel: CalroLorEditViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var navigator: NavigationHandler

    /**
     * A fresh dialog is built for each delete request; the negative button leaves everything
     * unchanged.
     */
    private fun createDeleteDialog(): AlertDialog {
        return AlertDialog.Builder(requireActivity())
            .setMessage(R.string.charge_rule_edit_dlg_delete_msg)
            .setPositiveButton(R.string.charge_rule_edit_btn_delete, ::onDeleteConfirmed)
            .setNegativeButton(R.string.charge_rule_edit_btn_neg, ::onDeleteCancelled)
            .create()
    }

    private fun onDeleteConfirmed(dialogInterface: DialogInterface?, i: Int) {
        viewModel.deleteRule()
    }

    private fun onDeleteCancelled(dialogInterface: DialogInterface?, i: Int) {
        // noop
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Must run before collectNavigation and loadRule, since both touch viewModel and
        // navigator.
        FragmentInjector.inject(this)

        collectNavigation(viewModel, navigator)

        // When there are no arguments or the key is absent, loadRule receives null.
        val routineId = arguments?.getString("routine_id")
        viewModel.loadRule(routineId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        return ComposeView(context).apply {
            // Ties disposal of the composition to the view's lifecycle rather than the fragment's,
            // so it is torn down with each destroyed view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Collects only while the lifecycle is at least started, and recomposes the screen
                // whenever the state changes.
                val uiState = viewModel.routineState().collectAsStateWithLifecycle()
                appM3Theme {
                    EditRoutineScreen(
                        state = uiState.value,
                        onBack = { navigator.navigateBack(requireActivity()) },
                        onSnackbarDismissed = { viewModel.resetOverlayState() },
                        onBottomSheetClosed = { viewModel.dismissResult() },
                        onNameChanged = { viewModel.setName(it) },
                        onDaysChanged = { viewModel.setDays(it) },
                        onPreconEnabledChange = { viewModel.setPreconditioningEnabled(it) },
                        onChangeDepartureTime = viewModel::setDepartureTime,
                        onConfirmNewDepartureTime = { hour, minute ->
                            viewModel.setTargetTimeOfDay(hour, minute)
                        },
                        onUserSelection = {
                            if (it == EditRoutineUserSelection.DELETE) {
                                // DELETE never reaches onUserSelection; the view model sees it
                                // only through deleteRule once the dialog is confirmed.
                                createDeleteDialog().show()
                            } else {
                                viewModel.onUserSelection(it)
                            }
                        },
                        onEditValueSectionEvent = { viewModel.onEditValueSectionEvent(it) }
                    )
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back to this screen reports another view.
        viewModel.reportScreenView()
    }

    companion object {

        fun newInstance(routineId: String?) = EditRoutineFragment().apply {
            arguments = Bundle().apply {
                // This key must match the one read in onAttach, or the rule loads with a null id.
                putString("routine_id", routineId)
            }
        }
    }
}
