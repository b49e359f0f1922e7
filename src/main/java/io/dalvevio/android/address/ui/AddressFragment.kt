/*
 * Shows a home-address form with a country spinner, loads the country list and any saved address
 * through AddressViewModel, and sends the edited address back through it. onCreateView inflates
 * the binding; onActivityCreated then wires the spinner adapter, the save button, the LiveData
 * observers and the field listeners. Text changes, resumes and address loads all lead to
 * updateContinueState, which enables saving only when the required fields validate and a country
 * is selected. A successful save logs analytics events and hands control to the host activity
 * through OnAddressLinkListener. Failures arrive as numbered error codes and are shown as
 * snackbars, most of them with a retry action.
 */
package io.dalvevio.android.address.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.di.BaseFragment
import app.binding.AddressBinding
import app.address.countries.CountryAdapter
import countries.OnAddressLinkListener
import homeaddress.AddressViewModel
import io.dalvevio.android.R
import io.dalvevio.android.address.model.Country
import io.dalvevio.android.address.model.HomeAddressDTO
import io.dalvevio.android.splash.ui.SplashActivity
import io.dalvevio.android.util.ui.AppBarNavIcon
import io.dalvevio.android.util.ui.LegacySnackbarHost
import io.dalvevio.android.util.ui.LegacySnackbarType
import io.dalvevio.android.util.ui.TextField
import app.support.dismissActivityOverlay
import app.support.refreshActivityResources
import app.di.ToolbarHost
import ui.IntentLauncher
import app.ui.NonEmptyValidator
import app.util.map.ImageLoader as FilterSelectionInput
import app.util.map.ScreenNames
import java.util.Locale
import javax.inject.Inject

class AddressFragment : BaseFragment(), AdapterView.OnItemSelectedListener {

    /**
     * Assigned in onCreateView, so every use must come after the view is inflated.
     */
    private lateinit var binding: AddressBinding
    /**
     * Stays null until onActivityCreated builds it, which is why the observers reach it through
     * safe calls.
     */
    private var countryAdapter: CountryAdapter? = null

    /**
     * Taken from the host activity in onActivityCreated; it is told to continue after a successful
     * save.
     */
    private lateinit var onAddressLinkListener: OnAddressLinkListener
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var imageLoader: FilterSelectionInput

    override val appBarNavIcon: AppBarNavIcon = AppBarNavIcon.BACK_ARROW_BLACK

    private val viewModel: AddressViewModel by viewModels {
        viewModelFactory
    }

    /**
     * The text fields checked by updateContinueState, in the order set by collectFields.
     */
    private var fieldList: MutableList<TextField> = ArrayList()

    /**
     * Stays empty until a saved home address arrives, and is sent unchanged inside every
     * HomeAddressDTO built by submitAddress.
     */
    private var userId: String = ""

    /**
     * A single watcher shared by all fields; only afterTextChanged acts, re-evaluating the save
     * button after each edit.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            updateContinueState()
        }
    }

    /**
     * Each observer is bound to viewLifecycleOwner, so updates stop when the view is destroyed.
     */
    private fun observeViewModel() {
        viewModel.loadingState().observe(viewLifecycleOwner) { loading ->
            if (loading == 0) {
                binding.progressBar.visibility = View.VISIBLE
                showActivityLoading()
            } else {
                binding.progressBar.visibility = View.GONE
                hideActivityLoading()
            }
        }

        viewModel.countries.observe(viewLifecycleOwner) { countryList ->
            countryAdapter?.setCountries(countryList)

            // Find the position that matches the current Locale or Default to UK
            val currentLocale = Locale.getDefault().country
            // Prefers the device locale's country if it is in the list, otherwise "GB". For
            // example, with locale country "FR" and a list holding FR, the spinner moves to FR's
            // index.
            val countryCode =
                countryList.firstOrNull() { it.countryCode == currentLocale }?.countryCode
                    ?: "GB"
            val selectedPos = countryList.indexOfFirst { it.countryCode == countryCode }
            binding.homeAddressForm.country.setSelection(selectedPos)
        }

        // Snackbars appear only when the host activity is a LegacySnackbarHost, and codes outside
        // 0 to 5 show nothing.
        viewModel.errorState().observe(viewLifecycleOwner) { error ->
            (activity as? LegacySnackbarHost)?.let { snackbarHost ->
                when (error.errorCode) {
                    0 -> {
                        snackbarHost.showSnackbar(
                            message = getString(R.string.address_countries_fetch_failed),
                            actionLabel = getString(R.string.snackbar_error_btn_retry),
                            type = LegacySnackbarType.ERROR,
                            onAction = { viewModel.loadCountries() },
                        )
                    }
                    1 -> {
                        snackbarHost.showSnackbar(
                            message = getString(R.string.address_save_failed),
                            actionLabel = getString(R.string.snackbar_error_btn_retry),
                            type = LegacySnackbarType.ERROR,
                            onAction = { binding.saveButton.callOnClick() },
                        )
                    }
                    2 -> {
                        snackbarHost.showSnackbar(
                            message = getString(R.string.error_sign_out_failed),
                            actionLabel = getString(R.string.snackbar_error_btn_retry),
                            type = LegacySnackbarType.ERROR,
                            onAction = {
                                viewModel.logout(requireContext()) {
                                    val className = this::class.java.simpleName
                                    errorReporter().logEvent(ScreenNames.fromClassName(className), "SignOut")
                                    IntentLauncher.startClearTop(requireActivity(), SplashActivity.createIntent(requireContext(), true))
                                }
                            },
                        )
                    }
                    3 -> {
                        snackbarHost.showSnackbar(
                            message = getString(R.string.error_fetching_user_address),
                            actionLabel = getString(R.string.snackbar_error_btn_retry),
                            type = LegacySnackbarType.ERROR,
                            onAction = { viewModel.loadHomeAddress() },
                        )
                    }
                    4 -> {
                        snackbarHost.showSnackbar(
                            message = getString(R.string.address_save_postcode_failed),
                            actionLabel = getString(R.string.snackbar_error_btn_retry),
                            type = LegacySnackbarType.ERROR,
                            onAction = { binding.saveButton.callOnClick() },
                        )
                    }
                    5 -> {
                        snackbarHost.showSnackbar(
                            message = getString(R.string.unspecified_error),
                            type = LegacySnackbarType.ERROR,
                        )
                    }
                }
            }
        }

        viewModel.homeAddress.observe(viewLifecycleOwner) {
            // Kept so a later save updates this address record.
            userId = it.id
            binding.homeAddressForm.line1.setText(it.line1)
            // line2 is only written when present, so a null leaves the field's current text in
            // place.
            it.line2?.let { binding.homeAddressForm.line2.setText(it) }
            binding.homeAddressForm.city.setText(it.city)
            binding.homeAddressForm.postcode.setText(it.postCode)
            // Force country to match input
            countryAdapter?.getCountries()?.run {
                val countryCode = it.country
                if (countryCode != null) {
                    val selectedPos =
                        indexOfFirst { it.countryCode.equals(countryCode, ignoreCase = true) }

                    binding.homeAddressForm.country.setSelection(selectedPos)
                }
            }
            // Re-checks the button after programmatic text changes, since the loaded values may
            // now satisfy every validator.
            updateContinueState()
        }
    }

    private fun collectFields() {
        // Clearing first keeps repeated calls from adding the same fields twice.
        fieldList.clear()
        fieldList.addAll(
            listOf(
                binding.homeAddressForm.line1,
                binding.homeAddressForm.line2,
                binding.homeAddressForm.city,
                binding.homeAddressForm.postcode
            )
        )
    }

    private fun attachFieldListeners() {
        val notEmptyValidator = NonEmptyValidator()
        fieldList.forEach { textField ->

            // line2 is optional
            if (textField.id != binding.homeAddressForm.line2.id) {
                textField.addValidator(notEmptyValidator)
            }

            textField.setReturnCallback {
                textField.clearFocus()
            }

            textField.addTextChangedListener(textWatcher)

            // Validation runs when a field gains focus, so its error state reflects current
            // content as soon as the user enters it.
            textField.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    textField.validate()
                }
            }

            textField.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
                    textField.clearFocus()
                    if (binding.saveButton.isEnabled) {
                        submitAddress()
                    }
                }
                // Returning false leaves the action unconsumed, so default editor handling still
                // runs.
                false
            }
        }
    }

    /**
     * Runs only as the save success callback. Spaces are stripped from the name, so "United
     * Kingdom" logs "Select_UnitedKingdom"; then "Select_Continue" is logged and the host
     * continues.
     */
    private fun trackCountrySelection(countryName: String?) {
        val className = AddressFragment::class.java.simpleName
        val screenName = ScreenNames.fromClassName(className)
        if (countryName != null) {
            errorReporter().logEvent(
                screenName,
                "Select_${countryName.replace(" ", "")}",
            )
        }
        errorReporter().logEvent(screenName, "Select_Continue")
        onAddressLinkListener.onContinueClicked()
    }

    private fun submitAddress() {
        // Reads the spinner's current Country; its countryCode is what the DTO stores.
        val country = binding.homeAddressForm.country.selectedItem as Country
        val line1 = binding.homeAddressForm.line1.text.toString()
        val line2 = binding.homeAddressForm.line2.text.toString()
        val city = binding.homeAddressForm.city.text.toString()
        val postcode = binding.homeAddressForm.postcode.text.toString()
        val model = HomeAddressDTO(userId, country.countryCode, line1, line2, city, postcode)

        // The success callback receives the value passed to trackCountrySelection.
        viewModel.saveHomeAddress(model, success = { trackCountrySelection(it) })
    }

    private fun setContinueEnabled(isEnabled: Boolean) {
        binding.saveButton.isEnabled = isEnabled
    }

    private fun updateContinueState() {
        // Every field is validated, with no short-circuit, so each one refreshes its own error
        // state.
        val validity = ArrayList<Boolean>()
        fieldList.forEach {
            validity.add(it.validate())
        }

        // True when the list is empty or every field is valid. Before collectFields runs, the list
        // is empty, so only the country check decides.
        val isEnabled = !validity.isNotEmpty() || validity.all { it }
        if (!isEnabled) {
            setContinueEnabled(false)
            return
        }

        setContinueEnabled(binding.homeAddressForm.country.selectedItem != null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The host activity must implement OnAddressLinkListener, or this cast throws.
        onAddressLinkListener = activity as OnAddressLinkListener

        // Starts the view model's load before the adapter and observers are set up.
        viewModel.loadCurrencies()

        // Starts with an empty list; the countries observer fills it later.
        countryAdapter =
            CountryAdapter(
                requireContext(),
                R.layout.address_country_select_list_item,
                imageLoader,
                ArrayList()
            )

        binding.homeAddressForm.country.run {
            adapter = countryAdapter
            onItemSelectedListener = this@AddressFragment
        }

        // Validates again on each tap, so a stale enabled state cannot submit invalid fields.
        binding.saveButton.setOnClickListener {
            updateContinueState()

            if (binding.saveButton.isEnabled) {
                submitAddress()
            }
        }

        observeViewModel()
        collectFields()
        attachFieldListeners()
        // Saving starts disabled until a validation pass enables it.
        setContinueEnabled(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AddressBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        binding.homeAddressForm.country.setSelection(position)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // Do nothing
    }

    override fun onResume() {
        super.onResume()
        // Re-evaluates the button on return to the screen, then reports the screen view.
        updateContinueState()
        val className = AddressFragment::class.java.simpleName
        errorReporter().reportScreen(activity, ScreenNames.fromClassName(className))
    }

    override fun onStart() {
        super.onStart()
        // The app bar is shown while this fragment is started and hidden again in onStop.
        refreshActivityResources()
        (activity as? ToolbarHost)?.appBar?.visibility = View.VISIBLE
    }

    override fun onStop() {
        super.onStop()
        // Removes any activity overlay when leaving, along with hiding the app bar.
        dismissActivityOverlay()

        (activity as? ToolbarHost)?.appBar?.visibility = View.GONE
    }

    companion object {
        fun create() = AddressFragment()
    }
}
