/*
 * Runs the onboarding flow in one activity. It reads the user's setup progress from the launch
 * intent, loads currency, address and legal-document data, and then opens the first unfinished
 * setup screen. Fragments move the flow forward through the host callbacks, which pick the next
 * screen from the same progress flags. A view model's loading and error LiveData drive the
 * progress indicator and a retry snackbar for sign-out. The allowExit flag, changed only through
 * setBackEnabled, gates the back key.
 */
package io.dalvevio.android.setup.ui

import logging.Logger
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.address.countries.CountryListHost
import app.binding.AppBarActivityBinding
import app.di.Refreshable
import app.di.ToolbarHost
import app.navigation.GotoDynamicChargingScreen as BaseRequestHandler
import app.navigation.GotoCarBrandsScreen as CarSetupEvent
import app.navigation.ClearEvent
import app.navigation.GotoFenraNiaLinkScreen as GraphModel
import app.navigation.NavigationHandler
import app.legal.data.LegalDocumentRepository2
import app.messaging2.MessagingRepository
import app.settings.SettingsRepository
import app.ui.UiHelper
import app.util.map.ScreenNames
import car.ui.CarRepository
import car.ui.CarSetupHost
import car.ui.ChargeTargets
import com.google.android.material.appbar.AppBarLayout
import currency.CurrencyRepositoryBase
import dagger.hilt.android.AndroidEntryPoint
import device.setup.SelsariaSetupUseCase
import setup.routing.SetupRouting
import address.AddressRepository
import io.dalvevio.android.R
import io.dalvevio.android.SingleActivity
import io.dalvevio.android.address.ui.AddressFragment
import io.dalvevio.android.setup.model.SetupScreen
import io.dalvevio.android.splash.ui.SplashActivity
import io.dalvevio.android.user.model.State
import io.dalvevio.android.user.model.UserSetupState
import io.dalvevio.android.util.ui.LegacySnackbarHost
import io.dalvevio.android.util.ui.LegacySnackbarHostImpl
import io.dalvevio.android.util.ui.LegacySnackbarType
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import setup.viewmodel.LegalDocumentDownloader

@AndroidEntryPoint
class SetupActivity :
    Hilt_SetupActivity(),
    ChargeTargets,
    ToolbarHost,
    CountryListHost,
    CarRepository,
    CarSetupHost,
    Refreshable,
    LegacySnackbarHost {
    /**
     * The delegate gets its container in onCreate through attachSnackbarHost, so snackbars should
     * be shown only after that call.
     */
    private val snackbarDelegate = LegacySnackbarHostImpl()

    @Inject
    lateinit var addressRepository: AddressRepository

    @Inject lateinit var analyticsTracker: MessagingRepository


    lateinit var binding: AppBarActivityBinding

    @Inject
    lateinit var currencyRepository: CurrencyRepositoryBase

    @Inject
    lateinit var navigator: NavigationHandler

    @Inject
    lateinit var handleOnboardingFinished: SelsariaSetupUseCase

    @Inject
    lateinit var setupRepository: LegalDocumentRepository2

    @Inject
    lateinit var settingsRepository: SettingsRepository

    /**
     * Set once in onCreate from the intent extra. Every navigation callback reads it, so none of
     * them may run before onCreate has set it.
     */
    private lateinit var userSetupState: UserSetupState

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created lazily on first access with the injected factory. Hilt injects during
     * super.onCreate, so that access must come after it.
     */
    private val viewModel: LegalDocumentDownloader by viewModels { viewModelFactory }

    override fun getToolbar(): Toolbar = binding.appBar.toolbar

    override fun getAppBar(): AppBarLayout = binding.appBar.appBarLayout

    /**
     * When false, onBackPressed does nothing at all and does not even call super.
     */
    private var allowExit = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AppBarActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        attachSnackbarHost(binding.coordinatorLayout)
        // The cast throws if the extra is missing or has another type. Launching through
        // createIntent puts the extra under the same key.
        userSetupState = intent.getSerializableExtra(SETUP_EXTRA_KEY) as UserSetupState
        UiHelper.setupToolbar(this, toolbar, true)
        // Loading runs inside the coroutine before routing, and routing comes before the observers
        // are attached. Loading failures are logged inside loadSetupData, so routing still goes
        // ahead.
        lifecycleScope.launch {
            loadSetupData()

            // Routing runs only on a fresh start. After recreation the fragment manager restores
            // its own fragments, and routing again would stack a duplicate screen.
            if (savedInstanceState == null) {
                // NONE and any screen not listed fall back to the address screen. For example, CAR
                // opens the car-brands screen with true.
                when (SetupRouting.screenFor(userSetupState)) {
                    SetupScreen.NONE,
                    SetupScreen.ADDRESS -> NavigationHandler.replaceFragment(this@SetupActivity, AddressFragment.create())

                    SetupScreen.TARIFF -> navigator.showSubscriptionScreen(this@SetupActivity)

                    SetupScreen.CAR -> navigator.navigate(CarSetupEvent(true), this@SetupActivity)

                    SetupScreen.CHARGE_DEVICE -> navigator.navigate(GraphModel, this@SetupActivity)

                    SetupScreen.CONFIG_TYPE -> navigator.navigate(
                        BaseRequestHandler(false),
                        this@SetupActivity
                    )

                    else -> NavigationHandler.replaceFragment(this@SetupActivity, AddressFragment.create())
                }
            }

            observeViewModel()
        }
    }

    fun attachSnackbarHost(viewGroup: ViewGroup) {
        snackbarDelegate.setContainer(viewGroup)
    }

    override fun displaySnackbar(
        title: String?,
        message: String,
        actionBtnText: String?,
        type: LegacySnackbarType,
        onActionClick: (() -> Unit)?,
        onDismiss: (() -> Unit)?
    ) {
        snackbarDelegate.displaySnackbar(title, message, actionBtnText, type, onActionClick, onDismiss)
    }

    override fun onBackPressed() {
        if (allowExit) {
            // With exactly one back-stack entry, going back would leave setup. Instead, the user
            // is signed out once the view model's download calls back. Deeper entries pop
            // normally.
            if (supportFragmentManager.backStackEntryCount == 1) {
                //Logout
                viewModel.downloadLegalDocuments(this) {
                    signOut()
                }
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * Both Refreshable callbacks only toggle the loading indicator: retry hides it and refresh
     * shows it.
     */
    override fun retry() {
        hideLoading()
    }

    override fun refresh() {
        showLoading()
    }

    private fun observeViewModel() {
        // A state of 0 shows the loader, and any other value hides it.
        viewModel.loadingState().observe(this) { state ->
            when (state) {
                //Show Loading
                0 -> {
                    showLoading()
                }

                else -> {
                    hideLoading()
                }
            }
        }
        viewModel.errorState().observe(this) {
            // Error code 0 means the sign-out download failed. Its Retry action repeats the same
            // download followed by sign-out. Other codes are ignored.
            when (it.errorCode) {
                0 -> {
                    displaySnackbar(
                        message = getString(R.string.error_sign_out_failed),
                        actionBtnText = getString(R.string.snackbar_error_btn_retry),
                        type = LegacySnackbarType.ERROR,
                        onActionClick = {
                            viewModel.downloadLegalDocuments(this) {
                                signOut()
                            }
                        }
                    )
                }

                else -> {}
            }
        }
    }

    /**
     * Keeps the toolbar's up button and the back-key gate in step.
     */
    private fun setBackEnabled(allow: Boolean) {
        if (allow) {
            UiHelper.setupToolbar(this, toolbar, true)
        } else {
            UiHelper.setupToolbar(this, toolbar, false)
        }
        allowExit = allow
    }

    /**
     * The steps run in order: refresh currencies, take the first settings emission for its country
     * code, clear the stored address, then look up the legal document for that country code. An
     * exception skips the remaining steps.
     */
    private suspend fun loadSetupData() {
        try {
            currencyRepository.refresh()

            val userSettings = settingsRepository.observeSettings().first()
            addressRepository.clearAddress()
            setupRepository.findDocumentByLocale(userSettings.countryCode)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.eToConsole(e)
        }
    }

    override fun onNavigateNext() {
        setBackEnabled(true)
        navigator.navigate(GraphModel, this)
    }

    override fun onNextStep() {
        setBackEnabled(true)
        navigator.showSubscriptionScreen(this)
    }

    override fun onSetupNext() {
        // The flags are checked in order (charger, car, then config-type prompt), and the first
        // one not COMPLETED picks the screen. For example, with charger COMPLETED and car anything
        // else, the car-brands screen opens. Only the charger branch re-enables back.
        val chargerStatus = userSetupState.charger
        when {
            chargerStatus != State.COMPLETED -> {
                setBackEnabled(true)
                navigator.navigate(GraphModel, this)
            }

            userSetupState.car != State.COMPLETED -> {
                navigator.navigate(CarSetupEvent(true), this)
            }

            userSetupState.calroLorConfigTypePrompt != State.COMPLETED -> {
                navigator.navigate(BaseRequestHandler(false), this)
            }

            else -> {
                // When every flag is COMPLETED, SingleActivity is started without finishing this
                // activity.
                startActivity(Intent(applicationContext, SingleActivity::class.java))
            }
        }
    }

    override fun onFinishFlow() {
        setBackEnabled(true)
        // Reads the state from the launch intent, which nothing here updates. If the prompt was
        // completed at launch, the device is connected and then the ClearEvent navigation runs.
        // Otherwise the config-type screen opens.
        if (userSetupState.calroLorConfigTypePrompt == State.COMPLETED) {
            // ClearEvent is sent only after connectDevice returns. If connectDevice throws, the
            // coroutine ends and no navigation happens.
            lifecycleScope.launch {
                handleOnboardingFinished.connectDevice()
                navigator.navigate(ClearEvent, this@SetupActivity)
            }
        } else {
            navigator.navigate(BaseRequestHandler(false), this)
        }
    }

    private fun signOut() {
        errorReporter.report(ScreenNames.forName(SetupActivity::class.java.simpleName), "SignOut")
        // Starts the splash screen through UiHelper.startClearTop with the flag true.
        UiHelper.startClearTop(this, SplashActivity.createIntent(this, true))
    }

    companion object {
        /**
         * The same key is used for writing in createIntent and for reading in onCreate.
         */
        private const val SETUP_EXTRA_KEY = "USER_SETUP_STATE"

        fun createIntent(
            context: Context,
            userSetupState: UserSetupState
        ): Intent = Intent(context, SetupActivity::class.java)
            .putExtra(SETUP_EXTRA_KEY, userSetupState)
    }
}
