/*
 * Runs the app's startup gate: it loads the user account, checks a version setting, refreshes the
 * session, shows pending legal documents or profile setup, and finally opens a home or startup
 * activity. Each step observes a LiveData or suspend call from the view model or repositories, and
 * its success branch starts the next step. `onCreate` starts the chain by observing
 * `userLiveData`, whose success stores `userAccount`. Most later steps read that field, so they
 * must run after it is set. Errors become retry snackbars that call the failed step again, and
 * fragment host callbacks re-enter the chain when a fragment finishes.
 */
package io.dalvevio.android.splash.ui

import logging.Logger2
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.account.UserRepository
import app.binding.SplashBinding
import app.car.viewmodel.CarChargeSessionViewModel
import app.charge.state.ErrorResult
import app.charge.state.SuccessState
import app.calrolor.CalroLorDao
import app.di.BaseFragment
import app.intent.ActivityCompanion
import app.messaging2.MessagingRepository
import app.navigation.NavigationHandler
import io.customer.messagingpush.ModuleMessagingPushFCM as FcmPushModule
import io.customer.sdk.data.model.Region as CustomerIORegion
import app.routing.nextStep
import io.customer.sdk.CustomerIO as MessagingClient
import io.customer.sdk.CustomerIOBuilder as MessagingClientBuilder
import app.setup.ui.LegalDocumentsFragmentHost as ChargeTargetInfoDrawer
import app.setup.ui.LegalDocumentsFragment
import app.setup.ui.ProfileSetupFragment
import app.setup.ui.ProfileSetupFragmentHost as SetupListener
import app.setup.ui.WelcomeFragmentHost as ToolbarProvider
import app.setup.ui.WelcomeFragment
import app.support.hasFcmMessageId
import app.ui.UiHelper
import app.prefs.PreferencesRepository as ViewHelper
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import dagger.hilt.android.AndroidEntryPoint
import io.customer.messaginginapp.MessagingInAppModuleConfig
import io.customer.messaginginapp.ModuleMessagingInApp
import io.customer.messaginginapp.type.InAppEventListener
import io.customer.messaginginapp.type.InAppMessage
import io.dalvevio.android.OhmeApp
import io.dalvevio.android.R
import io.dalvevio.android.SingleActivity
import io.dalvevio.android.car.model.Car
import io.dalvevio.android.messaging.model.PushMessageType
import io.dalvevio.android.repo.Resource
import io.dalvevio.android.setup.ui.SetupActivity
import io.dalvevio.android.user.model.LegalDocumentDTO
import io.dalvevio.android.user.model.State
import io.dalvevio.android.user.model.UserAccountDB
import io.dalvevio.android.user.model.UserConfigDTO
import io.dalvevio.android.user.model.UserSetupState
import io.dalvevio.android.util.ui.LegacySnackbarHost
import io.dalvevio.android.util.ui.LegacySnackbarHostImpl
import io.dalvevio.android.util.ui.LegacySnackbarType
import java.time.ZoneId
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Implements the host interfaces of the splash, force-update, welcome, legal documents and profile
 * setup fragments, so those fragments hand control back here through the override methods near the
 * end of the class.
 */
@AndroidEntryPoint
class SplashActivity: Hilt_SplashActivity(), ForceUpdateFragment.OnActionListener, ToolbarProvider, ChargeTargetInfoDrawer, SetupListener,
    LegacySnackbarHost {
    
    @Inject lateinit var userRepo: UserRepository
    @Inject lateinit var messagingRepository: MessagingRepository
    @Inject lateinit var calroLorRepository: CalroLorDao
    @Inject lateinit var navigator: NavigationHandler
    /**
     * Injected scope; the methods shown launch their work in `lifecycleScope` or `MainScope`
     * instead.
     */
    @Inject lateinit var scope: CoroutineScope

    private lateinit var binding: SplashBinding
    /**
     * Set together with `pushMessageType` in `onCreate`, and only when the launching intent
     * carries extras.
     */
    private var savedExtras: Bundle? = null
    private var pushMessageType: PushMessageType? = null
    /**
     * Assigned only when `userLiveData` reports SUCCESS. Calls to `initMessaging`, `showSetup`,
     * `selectCar` or the car check before that throw `UninitializedPropertyAccessException`.
     */
    private lateinit var userAccount: UserAccountDB
    /**
     * Written once in `onCreate` from `userRepo.checkSession()`. `observeLegalDocs` reads it to
     * choose between the startup activity and the selected-car check.
     */
    private var sessionValid: Boolean = false

    @Inject lateinit var viewHelper: ViewHelper

    @Inject lateinit var ohmeApp: OhmeApp
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject lateinit var timeZoneId: ZoneId

    /**
     * Holds the snackbar container; `setupSnackbarHost` must give it a view before any
     * `displaySnackbar` call.
     */
    private val snackbarDelegate = LegacySnackbarHostImpl()

    /**
     * Created lazily on first access through the injected factory, which happens in `onCreate`
     * after `super.onCreate`.
     */
    private val viewModel: CarChargeSessionViewModel by viewModels { viewModelFactory }

    /**
     * LOADING and any other status are ignored, so the version decision is made once a result or
     * an error arrives.
     */
    private fun observeAppVersion() {
        viewModel.settingsLiveData.observe(this) {
            when (it.status) {
                Resource.Status.SUCCESS, Resource.Status.ERROR -> {
                    // SUCCESS and ERROR share one branch. A missing or non-numeric value continues
                    // the login flow.
                    val version = (it.data as? Number)?.toLong()
                    // Only a value strictly above 2016910 forces the update: 2016911 shows the
                    // update screen, while 2016910 itself continues to `checkLoginFlow`.
                    if (version != null && version > 2016910) {
                        // The update fragment reports back through `onSkip`, which resumes the
                        // login flow, or `onUpdateReturned`, which re-checks the version.
                        showFragment(ForceUpdateFragment.newInstance(userAccount.user.firstName))
                    } else {
                        checkLoginFlow()
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Runs after `awaitSessionRefresh` succeeds. It decides between the legal documents screen and
     * the next navigation step, and stores the session flag on both paths.
     */
    private fun observeLegalDocs() {
        viewModel.userStatusLiveData.observe(this) {
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    (it.data as UserSetupState?)?.let { state ->
                        if (state.pendingLegalDocuments.isNotEmpty()) {
                            hideLoading()
                            // `runBlocking` makes the flag write finish before the legal documents
                            // fragment is shown.
                            runBlocking {
                                userRepo.setSessionFlag(false)
                            }
                            showLegalDocs(
                                toDbLegalDocuments(state.pendingLegalDocuments),
                                loggedIn = true,
                                addToBackStack = false
                            )
                        } else {
                            runBlocking {
                                userRepo.setSessionFlag(true)
                            }
                            // A session that `onCreate` found valid goes straight to the startup
                            // activity. Otherwise the setup state and selected car are checked
                            // next.
                            if (sessionValid) {
                                navigator.launchStartupActivity(this)
                            } else {
                                checkSelectedCar()
                            }
                        }
                    }
                }
                Resource.Status.ERROR -> {
                    val errorMessage = getString(R.string.splash_error_account_fetch_failed)
                    val retryText = getString(R.string.snackbar_error_btn_retry)
                    // The retry action calls `observeLegalDocs` again, which registers another
                    // observer on `userStatusLiveData`.
                    displaySnackbar(
                        message = errorMessage,
                        actionBtnText = retryText,
                        type = LegacySnackbarType.ERROR,
                        onActionClick = {
                            observeLegalDocs()
                        }
                    )
                }
                else -> {}
            }
        }
    }

    private fun observeUserConfig() {
        viewModel.userConfigLiveData.observe(this) {
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    val config = it.data as UserConfigDTO?
                    applyConfig(config)
                }
                Resource.Status.ERROR -> {
                    handleError(it.error)
                }

                else -> {}
            }
        }
    }

    /**
     * Converts each pending document DTO with `toDB()`; an empty list maps to an empty list.
     */
    private fun toDbLegalDocuments(pendingLegalDocumentsDTO: List<LegalDocumentDTO>): List<io.dalvevio.android.user.model.LegalDocumentDB> {
        return pendingLegalDocumentsDTO.map { it.toDB() }
    }

    private fun handleDynamicLink() {
        // The listener is registered with this activity, so the Tasks API removes it when the
        // activity stops.
        Firebase.dynamicLinks
            .getDynamicLink(intent)
            .addOnSuccessListener(this) { pendingDynamicLinkData ->
                val deepLink = pendingDynamicLinkData?.link
                val referredCode = deepLink?.getQueryParameter("id")
            }
    }

    /**
     * Used by `onCreate` only when the session is valid and the repository asks for a config
     * refresh. The fetch runs in `lifecycleScope` and is cancelled if the activity is destroyed.
     */
    private fun loadConfigOrNavigate() {
        lifecycleScope.launch {
            // SuccessState applies the config; a payload that is not a `UserConfigDTO` casts to
            // null, so only the time zone is updated. ErrorResult opens the startup activity, and
            // other result types do nothing.
            when (val result = userRepo.fetchUserConfig()) {
                is SuccessState -> applyConfig(result.data as? UserConfigDTO)
                is ErrorResult -> navigator.launchStartupActivity(this@SplashActivity)
                else -> {}
            }
        }
    }

    /**
     * Reached from `observeLegalDocs` when the session was not already valid, and from
     * `onLegalDocumentsAccepted` after the user accepts the documents.
     */
    private fun checkSelectedCar() {
        viewModel.userStatusLiveData.observe(this) {
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    (it.data as UserSetupState?)?.let { state ->
                        if (needsSetup(state)) {
                            showSetup(state)
                            hideLoading()
                        } else {
                            // With no selected car, neither branch runs and the splash stays on
                            // screen.
                            userAccount.selectedCar?.let { currentCar ->
                                if (currentCar.model.providesBatterySoc && currentCar.model.make != "TEST") {
                                    viewModel.collectCarSessions(currentCar, userAccount.user.id)
                                    selectCar(currentCar)
                                } else {
                                    observeChargeStatus()
                                }
                            }
                        }
                    }
                }
                Resource.Status.ERROR -> {
                    val errorMessage = getString(R.string.splash_error_account_fetch_failed)
                    val retryText = getString(R.string.snackbar_error_btn_retry)
                    displaySnackbar(
                        message = errorMessage,
                        actionBtnText = retryText,
                        type = LegacySnackbarType.ERROR,
                        onActionClick = {
                            checkSelectedCar()
                        }
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * Codes 401 and 403 show the welcome screen. Any other code, or a null error, shows a retry
     * snackbar; for example, code 500 offers a retry that observes the user config again.
     */
    private fun handleError(error: Resource.Error?) {
        when (error?.code) {
            401, 403 -> {
                showAuthFragment()
            }
            else -> {
                val errorMessage = getString(R.string.splash_error_account_fetch_failed)
                val retryText = getString(R.string.snackbar_error_btn_retry)
                displaySnackbar(
                    message = errorMessage,
                    actionBtnText = retryText,
                    type = LegacySnackbarType.ERROR,
                    onActionClick = {
                        observeUserConfig()
                    }
                )
            }
        }
    }

    private fun applyConfig(config: UserConfigDTO?) {
        // `let` returns the Unit from `handleBeta`, which is never null, so the time zone update
        // after `?:` runs only when the config or its `beta` field is null.
        config?.beta?.let { isBeta ->
            handleBeta(isBeta)
        } ?: viewModel.updateTimeZone(timeZoneId)
    }

    /**
     * Returns true when the session is valid, or when the stored next-session info was cleared and
     * refreshed without an exception. `checkLoginFlow` continues only on true.
     */
    private suspend fun awaitSessionRefresh(): Boolean {
        return try {
            val isSessionValid = userRepo.checkSessionValid()
            if (!isSessionValid) {
                // Stale next-session data is cleared before the refresh, so a failed refresh does
                // not leave old info behind.
                calroLorRepository.clearNextSessionInfo()
                userRepo.refreshNextSessionInfo()
            }
            true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger2.error("Splash failed to refresh next session info")
            val errorMessage = getString(R.string.splash_error_account_fetch_failed)
            val retryText = getString(R.string.snackbar_error_btn_retry)
            displaySnackbar(
                message = errorMessage,
                actionBtnText = retryText,
                type = LegacySnackbarType.ERROR,
                onActionClick = {
                    observeUserConfig()
                }
            )
            // After an error, the login flow stops here until the snackbar retry restarts it from
            // the user config.
            false
        }
    }

    /**
     * True if any of the five setup states is not COMPLETED. For example, a user whose only
     * pending step is the charger still needs setup.
     */
    private fun needsSetup(state: UserSetupState): Boolean {
        return state.address != State.COMPLETED ||
                state.tariff != State.COMPLETED ||
                state.car != State.COMPLETED ||
                state.charger != State.COMPLETED ||
                state.calroLorConfigTypePrompt != State.COMPLETED
    }

    /**
     * `initMessaging` runs after every navigation through this method, so `userAccount` must
     * already be loaded.
     */
    private fun startActivityIntent(intent: Intent) {
        UiHelper.startClearTop(this@SplashActivity, intent)
        initMessaging()
    }

    /**
     * Called when the setup activity returns RESULT_OK with request code 1. The token fetch runs
     * in a new `MainScope` that is not tied to this activity's lifecycle, so it keeps running
     * after the activity finishes.
     */
    private fun onSetupCompleted() {
        MainScope().launch {
            messagingRepository.fetchFcmToken()
        }
        showLoading()
        observeUserConfig()
    }

    /**
     * A null `nextStep` leaves the user on the current screen; any other value opens
     * `SetupActivity` for that state.
     */
    private fun openSetupIfNeeded(state: UserSetupState) {
        if (state.nextStep != null) {
            startActivityIntent(SetupActivity.createIntent(this, state))
        }
    }

    /**
     * Compares the flag with the stored environment name. If they already match, only the time
     * zone is updated. If not, the name is stored, `switchEnvironment` is launched without waiting
     * for it, and the welcome fragment is shown at once. For example, `isBeta` true while the
     * environment is "Production" switches to "Beta".
     */
    private fun handleBeta(isBeta: Boolean) {
        val currentEnvironment = viewModel.getEnvironment()
        if (isBeta) {
            if (currentEnvironment == "Beta") {
                viewModel.updateTimeZone(timeZoneId)
            } else {
                viewModel.setEnvironment("Beta")
                lifecycleScope.launch {
                    userRepo.switchEnvironment()
                }
                showFragment(BetaWelcomeFragment.newInstance("Beta"))
            }
        } else {
            if (currentEnvironment == "Production") {
                viewModel.updateTimeZone(timeZoneId)
            } else {
                viewModel.setEnvironment("Production")
                lifecycleScope.launch {
                    userRepo.switchEnvironment()
                }
                showFragment(BetaWelcomeFragment.newInstance("Production"))
            }
        }
    }

    /**
     * Builds the messaging client with the FCM push module, the in-app module and its event
     * listener, and screen and event tracking. It then identifies the user by email, or by an
     * empty string when the email is null.
     */
    private fun initMessaging() {
        var builder =
            MessagingClientBuilder(application, "YOUR_API_KEY")
                .addModule(FcmPushModule())

        val region2 = CustomerIORegion.US
        val inAppConfig = MessagingInAppModuleConfig.Builder(
            "YOUR_SITE_ID",
            region2
        ).setEventListener(object : InAppEventListener {
            override fun errorWithMessage(message: InAppMessage) {
                Logger2.error("errorWithMessage $message")
            }

            override fun messageActionTaken(
                message: InAppMessage,
                actionValue: String,
                actionName: String
            ) {

            }

            override fun messageDismissed(message: InAppMessage) {
                Logger2.debug("messageDismissed $message")
            }

            override fun messageShown(message: InAppMessage) {
                Logger2.debug("messageShown $message")
            }
        }).build()
        builder =
            builder.addModule(ModuleMessagingInApp(inAppConfig))

        builder = builder.setTrackScreens(true).setTrackingEnabled(true)

        builder = builder.setSiteId("YOUR_SITE_ID")
        builder = builder.setRegion(region2)

        // `build()` must run before `MessagingClient.instance()`, which returns the client created
        // here.
        builder.build()
        MessagingClient.instance().identify(userAccount.user.email ?: "")
    }

    /**
     * On SUCCESS, the home activity class is resolved in a coroutine because
     * `resolveHomeActivityClass` is awaited there. The retry on ERROR calls `loadSessionData`
     * instead of observing again.
     */
    private fun observeChargeStatus() {
        viewModel.refreshSessions().observe(this) { status ->
            when (status.status) {
                Resource.Status.SUCCESS -> {
                    lifecycleScope.launch {
                        val nextActivity = navigator.resolveHomeActivityClass()
                        val intent = Intent(this@SplashActivity, nextActivity)
                        // When the launch came from a push message, the intent extras are copied,
                        // so the home activity receives the push payload.
                        if (this@SplashActivity.hasFcmMessageId()) {
                            intent.putExtras(this@SplashActivity.intent.extras!!)
                        }
                        startActivityIntent(intent)
                    }
                }
                Resource.Status.ERROR -> {
                    val errorMessage = getString(R.string.splash_error_charge_status_fetch_failed)
                    val retryText = getString(R.string.snackbar_error_btn_retry)
                    displaySnackbar(
                        message = errorMessage,
                        actionBtnText = retryText,
                        type = LegacySnackbarType.ERROR,
                        onActionClick = {
                            viewModel.loadSessionData()
                        }
                    )
                }
                else -> {}
            }
        }
    }

    private fun selectCar(currentCar: Car) {
        // Charge status is requested when the car-user result arrives. Both SUCCESS and ERROR
        // lead to it, so the outcome of the car fetch never blocks navigation.
        viewModel.getCarUserLiveData(currentCar, userAccount.user.id)
            .observe(this) {
                when (it.status) {
                    Resource.Status.SUCCESS -> observeChargeStatus()
                    Resource.Status.ERROR -> observeChargeStatus()
                    else -> {}
                }
            }
    }

    /**
     * The fragment replaces the container's current content. It goes on the back stack only when
     * `addToBackStack` is set, and `observeLegalDocs` passes false.
     */
    private fun showLegalDocs(pendingLegalDocuments: List<io.dalvevio.android.user.model.LegalDocumentDB>, loggedIn: Boolean, addToBackStack: Boolean) {
        val fragment = LegalDocumentsFragment.newInstance(pendingLegalDocuments, loggedIn)
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.fragmentContainer, fragment)
            if(addToBackStack) addToBackStack(fragment.tag)
            commit()
        }
    }

    /**
     * Entry point after the version check and after `onSkip`. The legal documents step is observed
     * only when the session refresh did not fail.
     */
    private fun checkLoginFlow() {
        lifecycleScope.launch {
            val ready = awaitSessionRefresh()
            if (ready) {
                observeLegalDocs()
            }
        }
    }

    /**
     * Uses `add` rather than `replace`, so the setup fragment is placed over whatever the
     * container already holds. A null first name becomes an empty string.
     */
    private fun showSetup(state: UserSetupState) {
        val firstName = userAccount.user.firstName ?: ""
        val fragment = ProfileSetupFragment.newInstance(state, firstName)
        supportFragmentManager.beginTransaction()
            .add(R.id.fragmentContainer, fragment)
            .commit()
    }

    /**
     * Hides the loading state first, because this screen can replace the flow at any point,
     * including straight from `onCreate`.
     */
    private fun showAuthFragment() {
        hideLoading()
        val fragment = WelcomeFragment()
        supportFragmentManager.beginTransaction()
            .add(R.id.fragmentContainer, fragment)
            .commit()
    }

    /**
     * The welcome fragment gets no toolbar from this activity.
     */
    override fun getToolbar(): Toolbar? {
        return null
    }

    /**
     * Skipping the forced update continues exactly as an up-to-date version would.
     */
    override fun onSkip() {
        checkLoginFlow()
    }

    /**
     * Only the fragment and container id reach the superclass; the replace, back stack and toolbar
     * arguments are ignored.
     */
    override fun showFragment(
        fragment: BaseFragment,
        containerViewId: Int,
        replaceCurrent: Boolean,
        addToBackStack: Boolean,
        collapsingToolbarEnabled: Boolean
    ) {
        // Always replaces the current fragment without adding it to the back stack
        super.showFragment(fragment, containerViewId, true, false, true)
        // Every fragment shown through this method, including the initial `SplashFragment`, hides
        // the loading state.
        hideLoading()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1 is handled here without calling super, and a result other than RESULT_OK
        // is ignored. Every other request code goes to the superclass.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                onSetupCompleted()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleDynamicLink()
        // A launcher MAIN intent that arrives while this activity is not the task root does not
        // start the splash flow again. Extras, if any, are sent to `SingleActivity` with CLEAR_TOP
        // and SINGLE_TOP so the existing instance receives them, and this activity always
        // finishes.
        if (!this.isTaskRoot
            && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
            && intent.action != null
            && intent.action.equals(Intent.ACTION_MAIN)
        ) {
            val intentBundle = intent.extras
            if (intentBundle != null) {
                val mainActivityIntent = Intent(this, SingleActivity::class.java)
                mainActivityIntent.apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    putExtras(intentBundle)
                }
                startActivity(mainActivityIntent)
            }
            finish()
            return
        }

        // The binding must exist before the snackbar host is set up, because its coordinator
        // layout is the snackbar container.
        binding = SplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupSnackbarHost(binding.coordinatorLayout)

        intent.extras?.let {
            pushMessageType = viewModel.parsePushMessageType(it)
            savedExtras = it
        }
        // Registered before the auth branch, so it stays active even when the welcome screen is
        // shown.
        viewModel.userLiveData.observe(this) {
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    userAccount = it.data!! as UserAccountDB
                    observeAppVersion()
                }
                Resource.Status.ERROR -> {
                    handleError(it.error)
                }
                else -> {}
            }
        }
        // Set by `createIntent`; when true, the config checks and the splash fragment are skipped.
        val shouldShowAuth = intent.getBooleanExtra("show_auth_screen", false)
        if (shouldShowAuth) {
            showAuthFragment()
            return
        } else {
            // `shouldRefreshConfig` is called only when the session is valid. An invalid session
            // gives false, and the flow falls through to `observeUserConfig`.
            val isRefreshRequired = runBlocking {
                sessionValid = userRepo.checkSession()
                (sessionValid) && userRepo.shouldRefreshConfig()
            }
            if (isRefreshRequired) {
                loadConfigOrNavigate()
            } else {
                observeUserConfig()
            }
        }
        // After recreation, the fragment manager restores the previous fragment, so the splash
        // fragment is added only on a fresh start.
        if (savedInstanceState == null) {
            showFragment(SplashFragment.newInstance())
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Dynamic links are read again for intents delivered to the running instance.
        handleDynamicLink()
    }

    override fun displaySnackbar(
        title: String?,
        message: String,
        actionBtnText: String?,
        type: LegacySnackbarType,
        onActionClick: (() -> Unit)?,
        onDismiss: (() -> Unit)?
    ) {
        // Renames the host interface parameters to the delegate's names: `actionBtnText` becomes
        // `actionText` and `onActionClick` becomes `onAction`.
        snackbarDelegate.displaySnackbar(
            title = title,
            message = message,
            actionText = actionBtnText,
            type = type,
            onAction = onActionClick,
            onDismiss = onDismiss
        )
    }

    /**
     * `onCreate` calls this right after `setContentView`, before any observer can show an error.
     */
    fun setupSnackbarHost(viewGroup: ViewGroup) {
        snackbarDelegate.setContainer(viewGroup)
    }

    override fun onUserSetupStateChanged(userSetupState: UserSetupState) {
        // Called by the profile setup fragment whenever the setup state changes.
        openSetupIfNeeded(userSetupState)
    }

    override fun onLegalDocumentsAccepted() {
        // After the documents are accepted, the flow continues with the setup and selected-car
        // check.
        checkSelectedCar()
    }

    override fun onUpdateReturned() {
        // Returning from the update screen repeats the version check.
        observeAppVersion()
    }

    companion object : ActivityCompanion() {

        /**
         * With `showAuthScreen` true, `onCreate` shows the welcome screen instead of checking the
         * session.
         */
        fun createIntent(context: Context, showAuthScreen: Boolean): Intent {
            return Intent(context, SplashActivity::class.java).apply {
                putExtra("show_auth_screen", showAuthScreen)
            }
        }
    }
}
