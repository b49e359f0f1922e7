/*
 * Shows an editable form for a user's first and last name and keeps the Save button enabled only
 * while both fields pass a non-empty check. Names, loading state and errors come from a
 * PersonalDetailsViewModel observed for the view's lifetime. Text edits, the keyboard Done action
 * and the Save button all go through validateFields, and a save sends a PersonalDetails holding
 * the field text and the view model's date of birth. A date picked in a DatePickerFragment is
 * written straight into that view model, and the callback passed to the save call triggers a back
 * press.
 */
package io.dalvevio.android.user.ui

import account.PersonalDetailsViewModel

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import app.di.BaseFragment

import app.binding.AccountDetailsBinding

import io.dalvevio.android.R
import io.dalvevio.android.user.model.DOB
import io.dalvevio.android.user.model.PersonalDetails
import io.dalvevio.android.util.ui.AppBarNavIcon
import io.dalvevio.android.util.ui.LegacySnackbarHost
import io.dalvevio.android.util.ui.LegacySnackbarType
import io.dalvevio.android.util.ui.TextField

import app.util.map.ScreenNames
import app.support.refreshActivityResources
import app.time.DateRangeFormatter
import app.di.ToolbarHost
import app.ui.DatePickerFragment
import app.ui.NonEmptyValidator

import java.time.LocalDate
import java.time.ZoneId

import javax.inject.Inject

class AccountDetailsFragment: BaseFragment(), DatePickerFragment.OnDateSelectListener {

    @Inject
    lateinit var dateRangeFormatter: DateRangeFormatter

    @Inject
    lateinit var timeZone: ZoneId

    override val appBarNavIcon: AppBarNavIcon = AppBarNavIcon.BACK_ARROW_BLACK

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Created lazily through the injected factory, so injection must have happened before the
     * first access.
     */
    private val viewModel by viewModels<PersonalDetailsViewModel> { viewModelFactory }

    private lateinit var binding: AccountDetailsBinding
    private lateinit var allTextFields: List<TextField>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AccountDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupSaveButton()
        observeViewModel()
        collectTextFields()
        setupTextFields()
        // The button starts disabled. When the observers below fill a field with setText, the
        // field's text watcher runs validateFields, which enables the button once both names are
        // non-empty.
        setSaveEnabled(false)
    }

    override fun onStart() {
        super.onStart()
        // The app bar is shown here and hidden again in onStop, so it is only visible while this
        // screen is started.
        refreshActivityResources()
        (activity as? ToolbarHost)?.appBar?.visibility = View.VISIBLE
    }

    override fun onStop() {
        super.onStop()
        (activity as? ToolbarHost)?.appBar?.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        errorReporter().trackScreen(activity, ScreenNames.screenName(AccountDetailsFragment::class.java.simpleName))
    }

    private fun observeViewModel() {
        viewModel.loadingState().observe(viewLifecycleOwner, Observer { state ->
            if (state == null || state != 0) {
                hideActivityLoading()
            } else {
                showActivityLoading()
            }
        })
        viewModel.networkState.observe(viewLifecycleOwner, Observer { error ->
            when (error.errorCode) {
                // Code 0 offers a retry that reloads the account, and code 1 offers a retry that
                // saves the current field text again. Any other code shows no snackbar.
                0 -> {
                    (activity as? LegacySnackbarHost)?.displaySnackbar(type = LegacySnackbarType.ERROR,
                        message = getString(R.string.account_details_fetch_failed),
                        actionText = getString(R.string.snackbar_error_btn_retry),
                        onAction = { viewModel.loadUserAccount() })
                }
                1 -> {
                    (activity as? LegacySnackbarHost)?.displaySnackbar(type = LegacySnackbarType.ERROR,
                        message = getString(R.string.account_details_save_failed),
                        actionText = getString(R.string.snackbar_error_btn_retry),
                        onAction = { saveDetails() })
                }
            }
        })
        viewModel.firstName.observe(viewLifecycleOwner, Observer { firstName ->
            if (firstName.isNotEmpty()) {
                binding.firstNameET.setText(firstName)
            }
        })
        viewModel.lastName.observe(viewLifecycleOwner, Observer { lastName ->
            if (lastName.isNotEmpty()) {
                binding.lastNameET.setText(lastName)
            }
        })
    }

    private fun collectTextFields() {
        allTextFields = listOf(binding.firstNameET, binding.lastNameET)
    }

    private fun setupTextFields() {
        val nonEmpty = NonEmptyValidator()

        allTextFields.forEach { field ->
            field.addValidator(nonEmpty)
            field.setReturnCallback {
                field.clearFocus()
                validateFields()
            }
            // Gaining focus refreshes the field's validity display before the user edits it.
            field.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    field.updateValidity()
                }
            }
            field.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    field.clearFocus()
                    validateFields()

                    // validateFields on the line above has just set the button's enabled state, so
                    // this check reflects the fields' current validity.
                    if (binding.saveButton.isEnabled) {
                        if (validateFields()) {
                            saveDetails()
                        }
                    }
                }
                // Returning false leaves the action unconsumed, so the platform's default Done
                // handling still runs.
                false
            }
            field.addTextChangedListener(object: TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    validateFields()
                }

                override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
                }
            })
        }
    }

    private fun saveDetails() {
        val dob = viewModel.dateOfBirth.value

        // The date of birth is optional, and a set value is copied into a fresh DOB.
        val details = if (dob != null) {
            PersonalDetails(
                binding.firstNameET.text.toString(), binding.lastNameET.text.toString(),
                DOB(dob.day, dob.month, dob.year)
            )
        } else {
            PersonalDetails(
                binding.firstNameET.text.toString(), binding.lastNameET.text.toString(),
                null
            )
        }

        // The lambda calls onBackPressed to leave this screen, and it does nothing if the fragment
        // is no longer attached.
        viewModel.savePersonalDetails(details) {
            activity?.onBackPressed()
        }
    }



    private fun setSaveEnabled(isEnabled: Boolean) {
        binding.saveButton.isEnabled = isEnabled
    }

    private fun setupSaveButton() {
        binding.saveButton.setOnClickListener {
            if (validateFields()) {
                saveDetails()
            }
        }
    }


    private fun validateFields(): Boolean {
        // Run validator on all fields
        val results = allTextFields.map { it.validate() }

        // ANDs all the results together. For example, [true, false] gives false, which disables
        // Save, and an empty list would give true.
        val cumulativeValidity = results.fold(true) { acc, it -> it && acc }
        setSaveEnabled(cumulativeValidity)

        return cumulativeValidity
    }


    /// OnDateSelectListener ///

    override fun onDateSelected(selectedDate: LocalDate, dialogId: Int) {
        // Converts the picked date, for example 2000-03-15 into DOB(15, 3, 2000). dialogId is
        // ignored, and the text fields are not revalidated.
        viewModel.dateOfBirth.value = DOB(selectedDate.dayOfMonth, selectedDate.monthValue, selectedDate.year)
    }


    companion object {
        fun create(): AccountDetailsFragment {
            return AccountDetailsFragment()
        }
    }
}
