/*
 * Lets the user change their password from three text fields and reports the outcome. After the
 * view is created, onActivityCreated wires the save button, subscribes to the view model's
 * password-changed, loading and error streams, then gathers the fields into textFields and
 * attaches validators and listeners to them. Field events keep the save button enabled only while
 * every field has text. Both the button and the keyboard's done action call submitPassword, which
 * hands the three strings to the view model. Results come back through LiveData and are shown as a
 * snackbar, through the activity's own snackbar host when it has one.
 */
package io.dalvevio.android.user.ui

import account.PasswordViewModel
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.di.BaseFragment
import app.binding.ChangePasswordBinding
import com.google.android.material.snackbar.Snackbar
import app.di.ToolbarHost
import io.dalvevio.android.R
import io.dalvevio.android.util.ui.LegacySnackbarHost
import io.dalvevio.android.util.ui.LegacySnackbarType
import io.dalvevio.android.util.ui.TextField
import app.support.refreshActivityResources
import app.support.dismissActivityOverlay
import app.ui.MatchingTextValidator
import app.ui.NonEmptyValidator
import app.ui.UiHelper
import app.ui.hideKeyboard
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

class ChangePasswordFragment : BaseFragment() {

    private lateinit var binding: ChangePasswordBinding

    /**
     * Created lazily on first access, which happens in observeViewModel, so viewModelFactory must
     * already be injected by then.
     */
    private val viewModel: PasswordViewModel by viewModels { viewModelFactory }

    /**
     * Holds the three password fields in a fixed order; filled by collectTextFields and read by
     * setupTextFields and updateSubmitEnabled.
     */
    private var textFields = mutableListOf<TextField>()

    /**
     * Shared by the new and confirm fields; its expected text is refreshed from the new password
     * field when that field loses focus or its return callback runs.
     */
    lateinit var equalValidator: MatchingTextValidator

    @javax.inject.Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ChangePasswordBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupSubmitButton()

        observeViewModel()
        // collectTextFields must run before setupTextFields, which only touches fields already in
        // textFields; with an empty list no listeners would be attached.
        collectTextFields()
        setupTextFields()
    }

    private fun setupSubmitButton() {
        binding.saveButton.setOnClickListener {
            submitPassword()
        }
    }

    private fun observeViewModel() {
        // Either result closes the screen by going back; a null value leaves it open.
        viewModel.passwordChanged.observe(viewLifecycleOwner) { passwordChanged ->
            when (passwordChanged) {
                true -> {
                    activity?.onBackPressed()
                }
                false -> {
                    activity?.onBackPressed()
                }
                else -> {
                }
            }
        }

        // 0 means the loading indicator should be visible
        viewModel.loadingState().observe(viewLifecycleOwner) { visibility ->
            when (visibility) {
                0 -> showActivityLoading()
                else -> hideActivityLoading()
            }
        }

        // This runs on every passwordChanged emission, separately from the observer above,
        // and shows the success message only when the value is true.
        viewModel.passwordChanged.observe(viewLifecycleOwner) {
            if (it == true) {
                showMessage(
                    binding.root,
                    getString(R.string.account_details_change_password_success_message),
                    false
                )
            }
        }

        viewModel.errorState().observe(viewLifecycleOwner) {
            // Each handled code shows an error snackbar whose retry action resubmits the current
            // field contents; codes other than 0, 1, 2 and 4 show nothing.
            when (it.errorCode) {
                0 -> {
                    showMessage(
                        binding.root,
                        getString(R.string.account_details_fetch_failed),
                        true,
                        getString(R.string.snackbar_error_btn_retry)
                    ) {
                        submitPassword()
                    }
                }
                1 -> {
                    showMessage(
                        binding.root,
                        getString(R.string.account_details_change_password_authentication_error),
                        true,
                        getString(R.string.snackbar_error_btn_retry)
                    ) {
                        submitPassword()
                    }
                }
                2 -> {
                    showMessage(
                        binding.root,
                        getString(R.string.account_details_change_password_title),
                        true,
                        getString(R.string.snackbar_error_btn_retry)
                    ) {
                        submitPassword()
                    }
                }
                4 -> {
                    showMessage(
                        binding.root,
                        getString(R.string.account_details_passwords_do_not_match_error),
                        true,
                        getString(R.string.snackbar_error_btn_retry)
                    ) {
                        submitPassword()
                    }
                }
            }
        }
    }

    private fun collectTextFields() {
        // Clearing first keeps the list at exactly three entries if this runs again for a new
        // view.
        textFields.clear()
        textFields.addAll(
            listOf(
                binding.currentPasswordField,
                binding.newPasswordField,
                binding.confirmNewPasswordField
            )
        )
    }

    private fun setupTextFields() {
        val nonEmptyValidator = NonEmptyValidator()
        equalValidator = MatchingTextValidator()

        // Each field gets the non-empty check, a return callback, a focus listener and an editor
        // action listener; only the new and confirm fields also get the matching check.
        textFields.forEach { textField ->
            textField.addValidator(nonEmptyValidator)
            textField.setReturnCallback {
                textField.clearFocus()

                // Update equal validator's expected text in case the new password has been changed.
                if (textField.id == binding.newPasswordField.id) {
                    equalValidator.setExpectedText(textField.text.toString())
                }

                updateSubmitEnabled()
            }
            textField.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // On gaining focus the field re-runs its validators; on losing focus only the
                    // new password field pushes its text into equalValidator.
                    textField.updateValidity()
                }

                if (!hasFocus) {
                    // Update equal validator's expected text in case the new password has been changed.
                    if (textField.id == binding.newPasswordField.id) {
                        equalValidator.setExpectedText(textField.text.toString())
                    }
                }

                updateSubmitEnabled()
            }

            if (textField.id == binding.newPasswordField.id || textField.id == binding.confirmNewPasswordField.id) {
                textField.addValidator(equalValidator)
            }

            textField.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    textField.clearFocus()

                    // The return value doubles as the guard, so done submits only when all three
                    // fields have text.
                    if (updateSubmitEnabled()) {
                        submitPassword()
                    }
                }

                // Returning false leaves the done action unconsumed, so the default IME handling
                // still runs.
                false
            }
        }
    }

    private fun updateSubmitEnabled(): Boolean {
        // Checks only that every field has text; the validators are not consulted here. Text in
        // two of three fields gives false, and an empty list would give true.
        val enabled = textFields.all { with(UiHelper) { it.hasText() } }
        binding.saveButton.isEnabled = enabled

        return enabled
    }

    private fun submitPassword() {
        val currentPassword = binding.currentPasswordField.text.toString()
        val newPassword = binding.newPasswordField.text.toString()
        val confirmNewPassword = binding.confirmNewPasswordField.text.toString()

        viewModel.changePassword(
            currentPassword,
            newPassword,
            confirmNewPassword
        )
    }

    private fun showMessage(
        view: View,
        message: String,
        isError: Boolean,
        actionBtnText: String? = null,
        onActionClick: (() -> Unit)? = null
    ) {
        // When the activity provides its own snackbar host, the message goes there and the method
        // returns, skipping the keyboard hiding and the local Snackbar. On that path the action
        // calls submitPassword regardless of onActionClick.
        val legacySnackBarHost = activity
        if (legacySnackBarHost is LegacySnackbarHost) {
            legacySnackBarHost.displaySnackbar(
                message = message,
                actionText = actionBtnText,
                type = if (isError) LegacySnackbarType.ERROR else LegacySnackbarType.INFO,
                onAction = {
                    submitPassword()
                }
            )
            return
        }

        // Hide keyboard
        context?.let {
            it.hideKeyboard(binding.root)
        }

        // Shown long, with an action button only when actionBtnText is given; a click runs
        // onActionClick if set.
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).apply {
            if (actionBtnText != null) {
                setAction(actionBtnText) { onActionClick?.invoke() }
            }
            show()
        }
    }

    override fun onStart() {
        super.onStart()
        // The activity's app bar is visible only between this fragment's onStart and onStop.
        refreshActivityResources()
        (activity as? ToolbarHost)?.appBar?.visibility = View.VISIBLE
    }

    override fun onStop() {
        super.onStop()
        // Stopping dismisses any activity overlay and hides the app bar again.
        dismissActivityOverlay()
        (activity as? ToolbarHost)?.appBar?.visibility = View.GONE
    }

    companion object {
        /**
         * Takes no arguments, so the fragment carries no Bundle state.
         */
        fun newInstance(): ChangePasswordFragment {
            return ChangePasswordFragment()
        }
    }
}
