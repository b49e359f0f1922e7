/*
 * Shows a success confirmation after a charger is linked, with wording chosen from three fragment
 * arguments. newInstance packs the onboarding flag, Bluetooth flag and charger model into a
 * Bundle. onCreateView reads them back, passes the two flags to the view model, then composes the
 * confirmation screen whose button and back actions go to the view model. Navigation collection
 * starts in onAttach right after injection. onStart picks one of two screen names from the
 * Bluetooth flag.
 */
package app.fenrania.link

import javax.inject.Inject
import injection.FragmentInjector
import app.account.UserRepository
import app.charge.state.TextResource
import app.fenrania.SelsariaRepository
import app.telnotra.ObserveShowSolarPriceCapInfoTile as OnboardingViewModel
import app.messaging2.MessagingRepository
import app.navigation.NavigationHandler
import app.support.collectNavigation
import app.support.dismissActivityOverlay
import app.support.isNotSingleActivity
import app.support.refreshActivityResources
import app.ui.singletons.SuccessConfirmationScreen
import app.ui.theme.BrandM3Theme as AppM3Theme
import io.dalvevio.android.R
import io.dalvevio.android.charge.device.repo.BLEChargerRepository
import logging.ErrorReporter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider

class SelectChargerSuccessFragment : Fragment() {

    /**
     * Built lazily from viewModelFactory; the first read happens in onAttach when it is passed to
     * collectNavigation, which is why injection runs first there.
     */
    private val viewModel: OnboardingViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var solveLia: SelsariaRepository
    @Inject
    lateinit var reporter: ErrorReporter
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var navigator: NavigationHandler
    @Inject
    lateinit var bleRepository: BLEChargerRepository
    @Inject
    lateinit var sessionTracker: MessagingRepository
    @Inject
    lateinit var featureFlags: UserRepository

    override fun onAttach(context: Context) {
        super.onAttach(context)
        FragmentInjector.inject(this)
        // Evaluating the viewModel argument creates the view model here, so this line must stay
        // after inject.
        collectNavigation(viewModel, navigator)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Null when newInstance was given a null model; the message below then becomes null.
        val chargerType = arguments?.getString(CHARGER_TYPE_ARG)
        // A missing key yields false, but a fragment with no arguments Bundle fails here on !!, so
        // it has to be created through newInstance.
        val isOnboarding = arguments?.getBoolean(IS_ONBOARDING_ARG, false)!!
        val isBluetoothFlow = arguments?.getBoolean(IS_BLUETOOTH_FLOW_ARG, false)!!
        // Runs on every view creation, e.g. when returning from the back stack, so the view model
        // receives the flags again each time.
        viewModel.updateData(
            isOnboarding = isOnboarding,
            isBluetoothFlow = isBluetoothFlow
        )
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppM3Theme {
                    val isNotIndependentActivity = isNotSingleActivity()
                    val title = if (isBluetoothFlow) {
                        TextResource(resId = R.string.wifi_charger_ready)
                    } else {
                        TextResource(resId = R.string.wifi_charger_online)
                    }
                    // Outside the Bluetooth flow the charger type fills the formatted string; for
                    // example, "Model X" gives the connected-to-account text with that name
                    // inserted.
                    val message = if (isBluetoothFlow) {
                        TextResource(resId = R.string.wifi_charger_control_charger_from_app)
                    } else {
                        chargerType?.let {
                            TextResource(
                                resId = R.string.wifi_charger_connected_to_account,
                                it
                            )
                        }
                    }
                    // Onboarding plus Bluetooth gives finished, onboarding alone gives next, and
                    // any non-onboarding case gives done, e.g. isOnboarding false with
                    // isBluetoothFlow true gives done.
                    val buttonText = if (isOnboarding && isBluetoothFlow) {
                        R.string.action_finished
                    } else if (isOnboarding) {
                        R.string.action_next
                    } else {
                        R.string.done_btn
                    }
                    SuccessConfirmationScreen(
                        icon = R.drawable.ic_success,
                        title = title,
                        message = message,
                        isNotSingleActivity = isNotIndependentActivity,
                        primaryAction = viewModel::onNextClicked,
                        buttonText = TextResource(buttonText),
                        backNavigation = viewModel::onBackClicked
                    )
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The == true check treats missing arguments as the non-Bluetooth case, unlike
        // onCreateView, which throws on them.
        if (arguments?.getBoolean(IS_BLUETOOTH_FLOW_ARG, false) == true) {
            reporter.trackScreen(activity, "BluetoothConfirmation")
        } else {
            reporter.trackScreen(activity, "ChargerOnlineSuccess")
        }
        dismissActivityOverlay()
    }

    override fun onStop() {
        super.onStop()
        refreshActivityResources()
    }

    companion object {

        /**
         * These keys are shared by newInstance and every reader, so renaming one means changing
         * both sides.
         */
        private const val CHARGER_TYPE_ARG = "charger_type"
        private const val IS_ONBOARDING_ARG = "is_onboarding"
        private const val IS_BLUETOOTH_FLOW_ARG = "is_bluetooth_flow"

        /**
         * A null chargerModel is stored as null under its key and read back as null.
         */
        fun newInstance(
            isOnboardingFlow: Boolean,
            chargerModel: String?,
            isBluetoothFlow: Boolean
        ): SelectChargerSuccessFragment {
            return SelectChargerSuccessFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(IS_ONBOARDING_ARG, isOnboardingFlow)
                    putBoolean(IS_BLUETOOTH_FLOW_ARG, isBluetoothFlow)
                    putString(CHARGER_TYPE_ARG, chargerModel)
                }
            }
        }
    }
}
