/*
 * Hosts the charging home screen as a Compose view inside a fragment, filling its injected fields
 * in onAttach and then passing HomeScreenViewModel state to HomeScreen. State flows one way, from
 * the view model's loadState into the composable. User actions flow back either as UserSelection
 * values sorted by handleSelection or as direct view model method references. onStart and onStop
 * show and hide the host's bottom navigation and switch the status bar colour, so the fragment
 * changes shared activity chrome while it is started. Navigation events go from the view model
 * through collectNavigation to the injected NavigationHandler.
 */
package io.dalvevio.android.home.ui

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
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import injection.FragmentInjector
import io.dalvevio.android.R
import app.di.BottomNavHost as TopLevelFragmentHost
import io.dalvevio.android.charge.solar.domain.SolarType
import java.time.ZoneId
import javax.inject.Inject
import logging.ErrorReporter
import app.navigation.NavigationHandler
import app.navigation.SolarInfoUrlState
import app.home.compose.HomeScreen
import app.support.collectNavigation
import app.support.requestNotificationPermission
import app.ui.theme.BrandM3Theme as OhmeM3Theme
import app.ui.UiHelper
import app.home.viewmodel.HomeScreenViewModel

class HomeFragment : Fragment() {

    /**
     * Read by the viewModels delegate the first time viewModel is touched, so it must be injected
     * before that access; onAttach keeps that order.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var zoneId: ZoneId

    @Inject
    lateinit var navigator: NavigationHandler

    @Inject
    lateinit var analytics: ErrorReporter

    /**
     * Created lazily and scoped to this fragment: the first read builds or fetches it through
     * viewModelFactory, and later reads return the same instance.
     */
    private val viewModel: HomeScreenViewModel by viewModels { viewModelFactory }

    companion object {
        /**
         * Takes no arguments and sets no argument bundle; everything the fragment uses comes from
         * injection and the view model.
         */
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    /**
     * Each tap the composable screen reports through the single onUserSelection callback;
     * handleSelection maps each constant to one view model call.
     */
    enum class UserSelection {
        CAR_SECTION,
        CHARGER_STATUS,
        CHARGE_TARGET,
        DEPARTURE_TIME,
        REFRESH,
        INCREASE_TARGET,
        DECREASE_TARGET,
        CONFIRM_CHANGE_TARGET,
        TARIFF,
        SWITCH_TO_MAX_CHARGE,
        CONFIRM_SWITCH_TO_MAX_CHARGE,
        PAUSE_CHARGING,
        RESUME_CHARGING,
        SWITCH_TO_SMART_CHARGE,
        APPROVE_PLUGIN,
        PRICE_CAP,
        VIEW_RATES,
        RECONNECT_CTA,
        AVOID_PEAK_CHARGING_INFO,
        PRECONDITIONING,
        START_NEW_SESSION,
        ROUTINES,
        ON_REGULATED_CHARGING_LEARN_MORE,
        VIEW_FULL_SCHEDULE,
        DYNAMIC_CHARGING_INFO,
        MAX_AMPS,
        INCREASE_MAX_AMPS,
        DECREASE_MAX_AMPS,
        CONFIRM_MAX_AMPS,
        DISMISS_ALERT,
        SET_TARIFF,
        MANAGE_EVS,
        DISMISS_MULTICAR_TOOLTIP,
        TOP_UP_CAR_LEARN_MORE,
        PAIR_CAR,
        SOLAR_TYPE_BOOST,
        SOLAR_TYPE_MAX,
        DISMISS_SOLAR_PRICE_INFO_TILE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so it is torn
            // down together with the fragment's view rather than on a plain detach.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Collects loadState only while the lifecycle is at least started, so state
                // updates are not gathered between onStop and the next onStart.
                val loadState = viewModel.loadState.collectAsStateWithLifecycle()

                OhmeM3Theme {
                    // Only onUserSelection goes through handleSelection. The other callbacks pass
                    // their values straight to the view model, and the solar learn-more link
                    // navigates directly with the argument the screen supplies.
                    HomeScreen(
                        homeScreenState = loadState.value,
                        onUserSelection = ::handleSelection,
                        onNewDepartureTime = viewModel::setDepartureTime,
                        onConfirmNewDepartureTime = viewModel::updateDepartureTime,
                        onNewChargeTarget = { viewModel.setChargeTarget(it) },
                        onEVSelected = viewModel::selectEvCar,
                        onLearnMoreSolarClicked = {
                            navigator.navigate(SolarInfoUrlState(it), requireActivity())
                        },
                        onNewMaxAmps = viewModel::setMaxAmps,
                        onSnackbarDismissed = viewModel::clearOverlayState,
                        onBottomSheetClosed = viewModel::closeBottomDrawer,
                        onSetChargeTargetsChanged = viewModel::setSmartCharging,
                        refreshHomeScreen = viewModel::onRefreshHomeScreen
                    )
                }
            }
        }.also {
            // Runs each time the view is created, after the ComposeView is built but before it is
            // returned.
            requestNotificationPermission(requestCode = 3)
        }
    }

    override fun onStart() {
        super.onStart()
        // Sets the screen name on every start, then shows the host's bottom navigation. The cast
        // throws if the activity does not implement TopLevelFragmentHost, while a null
        // getBottomNav result is skipped.
        viewModel.setScreenName("Charging")
        (activity as TopLevelFragmentHost).getBottomNav()?.visibility = View.VISIBLE
        // The tint set here is undone in onStop, which restores the dark background colour.
        requireActivity().window.statusBarColor =
            UiHelper.getColor(this, R.color.v2_lucent_blue)
    }

    override fun onStop() {
        // Mirrors onStart by hiding the bottom navigation and restoring the dark status bar
        // colour, so the next screen keeps that chrome unless it sets its own.
        super.onStop()
        (activity as TopLevelFragmentHost).getBottomNav()?.visibility = View.GONE
        requireActivity().window.statusBarColor =
            UiHelper.getColor(this, R.color.v2_dark_blue_bg)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must come first: collectNavigation reads viewModel, whose lazy delegate needs
        // viewModelFactory, and navigator is lateinit too. Swapping these lines would throw on
        // uninitialised properties. Because this runs in onAttach, before onCreateView, the
        // compose content finds every field ready.
        FragmentInjector.inject(this)
        collectNavigation(viewModel, navigator)
    }

    //region behaviours

    private fun handleSelection(userSelection: UserSelection) {
        // REFRESH is the only constant not listed, so it falls into else and does nothing here;
        // refreshing reaches the view model through the separate refreshHomeScreen callback.
        when (userSelection) {
            UserSelection.CAR_SECTION -> viewModel.selectActiveCar()
            UserSelection.CHARGER_STATUS -> viewModel.showChargerStatus()
            UserSelection.CHARGE_TARGET -> viewModel.openChargeTarget()
            UserSelection.DEPARTURE_TIME -> viewModel.openDepartureTime()
            UserSelection.INCREASE_TARGET -> viewModel.reloadChargeStatus()
            UserSelection.DECREASE_TARGET -> viewModel.fetchChargeTargets()
            UserSelection.CONFIRM_CHANGE_TARGET -> viewModel.updateChargeTarget()
            UserSelection.SWITCH_TO_MAX_CHARGE -> viewModel.showMaxChargeConfirmation()
            UserSelection.CONFIRM_SWITCH_TO_MAX_CHARGE -> viewModel.switchToMaxCharge()
            UserSelection.PAUSE_CHARGING -> viewModel.pauseSession()
            UserSelection.RESUME_CHARGING -> viewModel.resumeSession()
            UserSelection.SWITCH_TO_SMART_CHARGE -> viewModel.switchToSmartCharge()
            UserSelection.PRICE_CAP -> viewModel.showPriceCap()
            UserSelection.VIEW_RATES -> viewModel.showNoCars()
            UserSelection.TARIFF -> viewModel.openLandingScreen()
            UserSelection.APPROVE_PLUGIN -> viewModel.approvePlugIn()
            UserSelection.RECONNECT_CTA -> viewModel.openLandingCars()
            UserSelection.AVOID_PEAK_CHARGING_INFO -> viewModel.reloadEstimatedCost()
            UserSelection.PRECONDITIONING -> viewModel.showChargingHome()
            UserSelection.START_NEW_SESSION -> viewModel.startNewSession()
            UserSelection.ROUTINES -> viewModel.showRoutines()
            UserSelection.ON_REGULATED_CHARGING_LEARN_MORE -> viewModel.showAvoidPeak()
            UserSelection.VIEW_FULL_SCHEDULE -> viewModel.showLoading()
            UserSelection.DYNAMIC_CHARGING_INFO -> viewModel.showDynamicChargingInfo()
            UserSelection.INCREASE_MAX_AMPS -> viewModel.reloadSchedule()
            UserSelection.DECREASE_MAX_AMPS -> viewModel.refreshSchedule()
            UserSelection.CONFIRM_MAX_AMPS -> viewModel.updateSmartSchedule()
            UserSelection.MAX_AMPS -> viewModel.showMaxAmps()
            UserSelection.DISMISS_ALERT -> viewModel.showLoadingDrawer()
            UserSelection.MANAGE_EVS -> viewModel.showManageEvs()
            UserSelection.DISMISS_MULTICAR_TOOLTIP -> viewModel.dismissBanner()
            UserSelection.SET_TARIFF -> viewModel.showLandingBanner()
            UserSelection.TOP_UP_CAR_LEARN_MORE -> viewModel.reloadCars()
            UserSelection.PAIR_CAR -> viewModel.loadLandingCar()
            // Both solar choices share setSolarType and differ only in the SolarType passed.
            UserSelection.SOLAR_TYPE_BOOST -> viewModel.setSolarType(SolarType.SOLAR_BOOST)
            UserSelection.SOLAR_TYPE_MAX -> viewModel.setSolarType(SolarType.SOLAR_MAX)
            UserSelection.DISMISS_SOLAR_PRICE_INFO_TILE -> viewModel.syncNow()
            else -> {}
        }
    }

    //endregion behaviours
}
