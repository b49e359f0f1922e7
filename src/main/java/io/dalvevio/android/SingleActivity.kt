/*
 * Hosts the app's single activity. It inflates the layout, wires a bottom navigation bar that
 * swaps one fragment per tab into R.id.fragmentContainer, and routes back presses through that bar
 * before finishing. Injected fields must be set before onCreate runs, because onCreate uses the
 * view model factory, the review repository and the messaging collaborators straight away. Two
 * coroutines started in onCreate collect review prompts and in-app messages, and the messages are
 * shown through the snackbar host. Push notification extras, arriving with the launch intent or
 * through onNewIntent, go to Customer.io first and otherwise to FcmService.
 */
package io.dalvevio.android

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.address.countries.CountryPickerListener
import app.binding.LinkSuccessState
import app.charge.state.ReviewPromptSource
import app.di.BottomNavHost
import app.di.MessagesViewModel
import app.di.Refreshable
import app.prefs.PreferencesRepository as FragmentHelper
import app.injection.HasAndroidInjector
import app.messages.MessageProcessor
import app.messaging2.MessagingRepository
import app.navigation.NavigationHandler
import app.navigation.NavigateToScreen as ScreenRoute
import io.dalvevio.android.sessions.ui.ChargeStatsFragment as ConnectingState
import app.settings2.SettingsFragment
import app.setup.ui.ProfileSetupFragmentHost as BaseRepository
import app.support.requestPlayStoreReview
import app.viewmodel.WorkManagerHolder
import events.GraphEvent
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import help.ui.HelpFragment
import io.customer.messagingpush.CustomerIOFirebaseMessagingService
import io.dalvevio.android.home.ui.HomeFragment
import io.dalvevio.android.messaging.FcmService
import io.dalvevio.android.user.model.UserSetupState
import io.dalvevio.android.util.ui.LegacySnackbarHost
import io.dalvevio.android.util.ui.LegacySnackbarHostImpl
import io.dalvevio.android.util.ui.LegacySnackbarType
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.ErrorReporter2
import ui.tariff.EmptyStateComponents

/**
 * Implements several host interfaces so that hosted fragments can reach the bottom bar, snackbars,
 * refresh and retry, and navigation through this activity.
 */
class SingleActivity :
    HiltComponentActivity(),
    HasAndroidInjector,
    BottomNavHost,
    GraphEvent,
    CountryPickerListener,
    EmptyStateComponents,
    Refreshable,
    BaseRepository,
    LegacySnackbarHost {

    @Inject
    lateinit var fragmentHelper: FragmentHelper

    /**
     * Assigned in onCreate before any use; calling getBottomNav, refresh or retry before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: LinkSuccessState

    @Inject
    lateinit var navigator: NavigationHandler

    @Inject
    lateinit var viewModelFactory: WorkManagerHolder

    @Inject
    lateinit var userReviewRepository: ReviewPromptSource

    @Inject
    internal lateinit var messagingRepository: MessagingRepository

    @Inject
    internal lateinit var messageProcessor: MessageProcessor

    @Inject
    internal lateinit var reporter: ErrorReporter2

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    /**
     * Created eagerly but has no container until initSnackbarHost runs from onCreate, so snackbars
     * should not be requested before that.
     */
    private val snackbarHost = LegacySnackbarHostImpl()

    /**
     * Created lazily on first access, so viewModelFactory must already be injected; onCreate first
     * touches it at startCollecting.
     */
    val viewModel: MessagesViewModel by viewModels { viewModelFactory }

    /**
     * Each known item replaces the current fragment with a new instance under a per-tab tag and
     * never adds to the back stack, so switching tabs does not grow it. Returning true lets the
     * bar mark the item selected; an unknown id returns false and leaves the selection as it was.
     */
    private fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.charging -> {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(
                    R.id.fragmentContainer,
                    HomeFragment.newInstance(),
                    "charger_tab",
                )
                transaction.commit()
            }
            R.id.usage -> {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(R.id.fragmentContainer, ConnectingState(), "usage_tab")
                transaction.commit()
            }
            R.id.help -> {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(R.id.fragmentContainer, HelpFragment.create(), "help_tab")
                transaction.commit()
            }
            R.id.settings -> {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(R.id.fragmentContainer, SettingsFragment(), "settings_tab")
                transaction.commit()
            }
            else -> return false
        }
        return true
    }

    fun initSnackbarHost(container: ViewGroup) {
        snackbarHost.setContainer(container)
    }

    /**
     * Delegates to navigator.navigateBack with this activity as the context.
     */
    override fun openNavigationRoot() {
        navigator.navigateBack(this)
    }

    /** The shell has no toolbar of its own; its screens draw their own top bars. */
    override fun getToolbar(): Toolbar? = null

    override fun getBottomNav(): BottomNavigationView {
        return binding.c
    }

    /**
     * Hides the same two binding views that retry makes visible again, so the two calls undo each
     * other.
     */
    override fun refresh() {
        binding.b.visibility = View.GONE
        binding.g.visibility = View.GONE
    }

    override fun onSessionStart() {
        // Do nothing
    }

    override fun onSessionEnd() {
        // Do nothing
    }

    override fun retry() {
        binding.b.visibility = View.VISIBLE
        binding.g.visibility = View.VISIBLE
    }

    /**
     * HiltComponentActivity injects once the context is available, before super.onCreate, so injected
     * fields are already set when restored fragments attach during super.onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be assigned before setContentView and before the listener and back callback below
        // read binding.c.
        binding = LinkSuccessState.inflate(layoutInflater)

        // Setup layout
        setContentView(binding.root)
        val container = binding.e
        initSnackbarHost(container)

        // Setup theme
        binding.root.setBackgroundColor(getColor(R.color.v2_dark_blue_bg))
        window.statusBarColor = getColor(R.color.v2_lucent_blue)

        // Setup navigation menu
        binding.c.setOnNavigationItemSelectedListener { onNavigationItemSelected(it) }

        // After recreation the FragmentManager restores the previously shown tab fragment, and
        // replacing it here would discard that restored state.
        if (savedInstanceState == null) {
            // Set home fragment
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.fragmentContainer, HomeFragment.newInstance(), "charger_tab")
            transaction.commit()
        }

        // Check for review prompt
        lifecycleScope.launch {
            // Every promptFlow emission asks for a Play Store review; this collector is tied to
            // lifecycleScope only, so it keeps running while stopped until the activity is
            // destroyed.
            userReviewRepository.promptFlow.collect { this@SingleActivity.requestPlayStoreReview() }
        }

        // Display messages if there is any
        lifecycleScope.launch {
            // repeatOnLifecycle cancels the collection on stop and restarts it on start, so
            // messages are not shown to a backgrounded activity. Null emissions are skipped, and
            // dismissing a snackbar reports that message back through onPushMessage.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.messages.collect {
                    it?.let { message ->
                        displaySnackbar(
                            title = message.title,
                            message = message.message,
                            type = LegacySnackbarType.INFO,
                            onDismiss = { viewModel.onPushMessage(message) },
                        )
                    }
                }
            }
        }
        // Runs on every onCreate, including recreations after a configuration change.
        viewModel.startCollecting()

        // Handle notification intent
        // Only on a fresh start; a recreated activity keeps the same launch intent.
        if (savedInstanceState == null) {
            handleNotificationIntent(intent)
        }

        // Setup back navigation
        @Suppress("DEPRECATION")
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Because tab switches never add back stack entries, an empty stack means the
                    // user is at a tab root. For example, on the settings tab the first back press
                    // selects charging, which fires the listener and loads HomeFragment, and the
                    // second back press finishes the activity.
                    if (supportFragmentManager.backStackEntryCount == 0) {
                        if (binding.c.selectedItemId != R.id.charging) {
                            binding.c.selectedItemId = R.id.charging
                        } else {
                            finish()
                        }
                    } else {
                        supportFragmentManager.popBackStack()
                    }
                }
            },
        )
    }

    private fun handleNotificationIntent(intent: Intent?) {
        // Comparing with true makes a null intent or null extras count as no message id.
        val hasGooGleMessageId = intent?.extras?.containsKey("google.message_id") == true
        if (intent != null && hasGooGleMessageId) {
            // The notification extras bundle is rebuilt into a RemoteMessage so that both push
            // handlers can read it as if it had just been delivered.
            val message = RemoteMessage(intent.extras)
            // A true result means Customer.io handled the message, so FcmService is only reached
            // for other messages, and it is called with canShowApprovals set to false.
            val isCustomerIoMessage = CustomerIOFirebaseMessagingService.onMessageReceived(this, message)
            if (!isCustomerIoMessage) {
                FcmService.processMessage(
                    canShowApprovals = false,
                    message = message,
                    messagingRepo = messagingRepository,
                    scope = lifecycleScope,
                    messageProcessor = messageProcessor,
                    reporter = reporter,
                    context = this,
                )
            }
        }
    }

    /**
     * An activity that is already running receives later notification taps here, and they go
     * through the same handling as the launch intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleNotificationIntent(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Routes the up button through the back dispatcher, so it follows the same tab and
                // back stack rules as the registered callback.
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun displaySnackbar(
        title: String?,
        message: String,
        actionBtnText: String?,
        type: LegacySnackbarType,
        onActionClick: (() -> Unit)?,
        onDismiss: (() -> Unit)?,
    ) {
        // Forwards every argument unchanged; the host shows nothing until its container has been
        // set.
        snackbarHost.displaySnackbar(title, message, actionBtnText, type, onActionClick, onDismiss)
    }

    override fun onUserSetupStateChanged(userSetupState: UserSetupState) {
        // Navigates to the home_screen route on any setup state change; the state value itself is
        // not read.
        navigator.navigate(ScreenRoute("home_screen"), this)
    }

    companion object
}
