/*
 * Turns NavigationDestination values into fragment transactions or activity starts on whichever
 * FragmentActivity the caller passes in. navigate() picks a show helper for each destination, and
 * most helpers go through replaceFragment, which swaps the fragment in R.id.fragmentContainer and
 * pushes a back-stack entry. The only state kept between calls is pendingScreenName: journeys
 * store a return target there, and HomeDestination later passes it to navigateToScreen, which pops
 * back to that target and clears it. A coroutine started at construction keeps
 * tariffNavigationAction equal to the latest value from the tariff navigation flow, and
 * handleTariffNavigation branches on it.
 */
package app.navigation

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.account.UserRepository
import app.departuretime.UpdateDepartureTimeFragment
import app.departuretime.UpdateTopupAmountFragment
import app.electricity.tariff2.TariffNavigationFlow
import javax.inject.Inject
import javax.inject.Singleton
import firmware.FirmwareUpdateFragment
import com.firebase.ui.auth.AuthUI as L4Client
import app.stats.DateRange
import app.support.applyAnimations
import app.support.hasBackStackEntryNamed
import app.support.hasFcmMessageId
import app.support.startLicensesActivity
import app.ui.UiHelper
import app.ui.UiHelper.startClearTop
import car.ui.CarSetupHost
import io.dalvevio.android.user.model.LegalDocumentDB
import app.setup.ui.LegalDocumentsFragment
import app.setup.ui.ProfileSetupFragment
import app.gridcontrol.ui.GridControlSettingsFragment
import app.gridcontrol.ui.SolarChargingFragment
import charge.rule.ui.EditRoutineFragment
import charge.rule.ui.PreconditioningFragment
import charge.rule.ui.RoutinesFragment
import app.sessions.export.ChargeSessionsFragment
import app.sessions.export.ChargingScheduleSlotsFragment
import app.sessions.export.SessionExportFragment
import app.fenrania.link.FenraNiaLinkFragment
import app.fenrania.link.ChargerAdvancedSettingsFragment
import app.fenrania.link.ChargerUserGuideFragment
import app.fenrania.link.ChooseWifiBluetoothFragment
import app.fenrania.link.ConnectChargerWifiBluetoothFragment
import app.fenrania.link.ConnectChargerWifiPasswordFragment
import app.fenrania.link.ConnectChargerWifiSelectNetworkFragment
import app.fenrania.link.ConnectChargerWifiSelectNetworkIssueFragment
import app.fenrania.link.MyChargerFragment
import app.fenrania.link.RegulatedChargingFragment
import app.fenrania.link.SelectChargerSuccessFragment
import app.fenrania.link.UpdateWifiPasswordFragment
import ui.tariff.MyTariffFragment
import ui.tariff.PriceCapFragment
import ui.tariff.RefineTariffFragment
import ui.tariff.SelectTariffFragment
import ui.tariff.SelectedTariffFiltersFragment
import ui.tariff.TariffIntroFragment
import ui.tariff.WelmeRelFragment
import app.ui.tariff.TariffReloadable
import ui.tariff.TariffSuccessFragment
import ui.tariff.TariffSuppliersFragment
import charging.prompt.DynamicChargingIogPromptFragment
import charging.prompt.DynamicChargingPromptFragment
import car.ui.CarBrandsFragment
import car.ui.CarConfigSuccessFragment
import car.ui.CarUnpairSuccessFragment
import car.ui.EvFragment
import car.ui.ManageMyEVsFragment
import car.ui.PairEVFragment
import car.ui.ReconnectCarFragment
import car.ui.SelectCarModelFragment
import car.ui.SignInToCarFragment
import io.dalvevio.android.NoInternetBTChargerActivity
import io.dalvevio.android.R
import io.dalvevio.android.SingleActivity
import io.dalvevio.android.address.ui.AddressFragment
import io.dalvevio.android.car.model.AuthenticationState
import io.dalvevio.android.car.model.CarAuthContext
import io.dalvevio.android.car.model.CarBrand
import io.dalvevio.android.car.model.CarExtraTechSpecs
import io.dalvevio.android.car.ui.CarWebSignInFragment
import io.dalvevio.android.car.ui.TechSpecsMenuFragment
import io.dalvevio.android.car.ui.UserDefinedCarFragment
import io.dalvevio.android.common.ui.WebViewFragment
import io.dalvevio.android.common.viewmodel.ScreenMode
import io.dalvevio.android.electricity.domain.TariffNavigationAction
import io.dalvevio.android.electricity.ui.CustomTariffFragment
import io.dalvevio.android.navigate.ConfigureEVJourney
import io.dalvevio.android.setting.model.DistanceUnit
import io.dalvevio.android.setup.ui.SetupActivity
import io.dalvevio.android.splash.ui.SplashActivity
import io.dalvevio.android.user.model.UserSetupState
import io.dalvevio.android.user.ui.AccountDetailsFragment
import io.dalvevio.android.user.ui.ChangePasswordFragment
import com.jakewharton.processphoenix.ProcessPhoenix
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Being a javax.inject singleton, one instance serves every activity in the graph, so
 * pendingScreenName and tariffNavigationAction carry over from one activity to the next.
 */
@Singleton
class NavigationHandler @Inject constructor(private val authUI: L4Client, private val observeTariffNavigationAction: TariffNavigationFlow, private val userRepository: UserRepository, private val coroutineScope: CoroutineScope) {

    /**
     * This is assigned only by the collector in init. Reading it before the first emission throws
     * UninitializedPropertyAccessException, so a TariffNavigationRequest needs the flow to have
     * emitted first.
     */
    private lateinit var tariffNavigationAction: TariffNavigationAction
    /**
     * This is the return target for a journey. It is written when a journey starts and read by
     * HomeDestination. For example, StartUnpairJourney with returnScreen "my_ev_screen" stores
     * that name, and a later HomeDestination pops back to the entry called "my_ev_screen".
     */
    private var pendingScreenName = ""

    /**
     * The collection runs on the injected scope rather than on an activity scope, so it keeps
     * going across activity changes for as long as that scope is alive.
     */
    init {
        coroutineScope.launch {
            // Each emission overwrites the previous one, so handleTariffNavigation only ever sees
            // the most recent action.
            observeTariffNavigationAction
                .observeTariffNavigation()
                .collect { tariffNavigationAction = it }
        }
    }

    /**
     * Nothing about the activity is kept; every helper receives it as an argument. All fragment
     * helpers target R.id.fragmentContainer, so the activity must have that container, and commits
     * made after the activity has saved its state throw IllegalStateException.
     */
    fun navigate(navigation: NavigationDestination, activity: FragmentActivity) {

        // This is true for any host other than SingleActivity, such as the setup activity. In this
        // method it is passed on only to showUserDefinedCar.
        val add = activity !is SingleActivity

        // Branches for pairing, reconnecting, unpairing, adding, switching and the main screen
        // store a return name in pendingScreenName before they show anything. HomeDestination
        // consumes that name. Where activity is SetupActivity is passed, it decides the onboarding
        // flag, so the car brands list treats the journey as onboarding only inside setup.
        when (navigation) {

            // This branch deliberately does nothing, so a view model can emit a neutral value.
            NoNavigation -> {}
            is NavigateToScreen -> navigateToScreen(navigation.route, activity)
            // This opens the system Wi-Fi settings as a separate activity, so it touches no
            // fragment back stack.
            GotoWifiSettings -> activity.startActivity(Intent(android.provider.Settings.ACTION_WIFI_SETTINGS))
            is GotoChooseWifiOrBluetoothScreen -> showChooseWifiFragment(activity, navigation.isOnboarding, navigation.chargerId)
            is GotoWifiNetworksForChargerScreen -> showConnectChargerWifiSelectNetworkFragment(activity, navigation.isOnboarding, navigation.chargerId, navigation.chargerType)
            is StartPairEVJourney -> { pendingScreenName = navigation.returnScreen; showCarConfigScreen(activity, ConfigureEVJourney.PAIR, navigation.carBrand, navigation.carId) }
            is StartReconnectJourney -> { pendingScreenName = navigation.returnScreen; showCarBrands(activity, activity is SetupActivity, ConfigureEVJourney.RECONNECT) }
            is StartUnpairJourney -> { pendingScreenName = navigation.returnScreen; showUnpairScreen(activity, navigation.carBrandName, ConfigureEVJourney.UNPAIR) }
            is ReconnectWithBrandDestination -> showCarBrands(activity, activity is SetupActivity, navigation.configureEVJourney)
            is GotoSplashScreen -> startSplash(activity, navigation.isBeta)
            is RestartAppEvent -> restartApp(activity)
            is GotoBackScreenEvent -> navigateBack(activity)

            is StartFromProfileSetupScreen -> showProfileSetupScreen(activity, navigation.userSetupState, navigation.userName)
            is GotoSolarChargingScreen -> showSolarSettingsScreen(activity)
            is ClearSolarInfoEvent -> showGridControlSettingsScreen(activity)

            is GotoPairEVScreen -> showCarConfigScreen(activity, navigation.configureEVJourney, navigation.carBrand, navigation.carId)
            is GotoSelectCarScreen -> showChargerSetupScreen(activity, navigation.noOfCarsFromLogin, navigation.carBrand, navigation.configureEVJourney, navigation.carId)
            is GotoCustomCarScreen -> showUserDefinedCar(activity, add, navigation.carId, navigation.brandName, navigation.isBrandEditable, navigation.modelName, navigation.batterySizeKWh, navigation.maxRange, navigation.maxACChargingW, navigation.screenMode, navigation.isSwitchingVehicle)
            is GotoSignInWithWeb -> showCarWebSignIn(activity, navigation.carAuthContext, navigation.carBrand, navigation.configureEVJourney, navigation.carId)
            is GotoSignInWithNative -> showNativeSignInScreen(activity, navigation.carAuthContext, navigation.carBrand, navigation.configureEVJourney, navigation.carId)
            is GotoCarSuccessScreen -> showChargerIdScreen(activity, navigation.evButtonPressed, navigation.carIdentifier)

            is GotoCarBrandsScreen -> showCarBrands(activity, navigation.isOnboarding, ConfigureEVJourney.ADD)
            is GotoMyEVScreen -> showMyEvScreen(activity, navigation.carId)
            is MultipleCarsCapability -> showManageMyEvs(activity)
            is GotoCarTechSpecsScreen -> showTechSpecsMenu(activity, navigation.techSpecs, navigation.distanceUnit)
            is GotoReconnectScreen -> showReconnectScreen(activity, navigation.buttonPressed, navigation.carId)
            is GotoConnectChargerWifiSelectNetworkFragmentScreen -> showConnectChargerWifiSelectNetworkFragment(activity, navigation.isOnboarding, navigation.chargerId, navigation.chargerType)
            is GoToConnectChargerWifiSelectNetworkIssueScreen -> showConnectChargerWifiSelectNetworkIssue(activity, navigation.isOnboarding, navigation.chargerId, navigation.chargerType, navigation.isCombiCharger)
            is GotoNetworkPasswordForChargerScreen -> showConnectChargerPasswordFragment(activity, navigation.isOnboarding, navigation.chargerId, navigation.chargerType, navigation.ssid)
            is GotoSuccessForChargerScreen -> showEvSettingsScreen(activity, navigation.chargerType, navigation.isOnboarding, navigation.isBluetoothFlow)

            is NavigateBackRequest -> showAddressScreenForWelmeRel(activity)
            is GotoFenraNiaLinkScreen -> showMainScreen(activity)
            is GotoNextSetupStep -> (activity as CarSetupHost).onSetupNext()
            is GotoRegulatedChargingScreen -> showRegulatedChargingFragment(activity)
            is GotoChargerAdvancedSettingsScreen -> showChargerAdvancedSettings(activity)
            is OpenUrlInBrowser -> openUrlInBrowser(activity, navigation.url)
            is GoBackOneThenStartPairEVJourney -> {
                // Popping before pushing means Back from the pair screen skips the entry that was
                // on top. Both operations are queued on the fragment manager in this order, so the
                // pop runs before the new transaction commits.
                activity.supportFragmentManager.popBackStack()
                // Unlike GotoStartPairScreen, this branch leaves pendingScreenName as it is, so
                // any earlier return target still applies.
                showCarConfigScreen(activity, ConfigureEVJourney.PAIR, navigation.carBrand, navigation.carId)
            }

            is GotoMyTariffScreen -> showMyTariffScreen(activity)
            is GotoMyChargerScreen -> showPairingScreen(activity)
            is GotoChargerUserGuideScreen -> showSolveLiaScreen(activity)
            is GotoCustomTariffScreen -> showCustomTariffScreen(activity, navigation.onBoarding)
            is GotoNewTariffScreen -> showNewTariffScreen(activity, navigation.isOnBoarding)
            is GotoSelectTariffScreen -> showScheduleScreen(activity, navigation.onBoarding, navigation.supplierName, navigation.supplierId)
            is GotoRefineTariffScreen -> showEvSelectionScreen(activity, navigation.supplierId, navigation.tariffGroupingId, navigation.onBoarding)
            is ResultUiEvent -> showTariffEditScreen(activity, navigation.isEditMode)
            is RefreshRoutineEvent -> refreshRoutineFragment(activity)

            is GotoMainScreen -> { pendingScreenName = navigation.screenName; showMainScreen(activity) }
            is GotoMainScreenWithReturn -> { pendingScreenName = navigation.screenName; showMainScreen(activity) }
            is StartEditTariffEvent -> startEditTariff(activity, navigation.tariffId)
            is GotoTariffNavigationScreen -> startNewTariff(activity, navigation.screenName)
            is GotoStartPairScreen -> { pendingScreenName = navigation.returnScreen; showCarConfigScreen(activity, ConfigureEVJourney.PAIR, navigation.carBrand, navigation.carId) }
            is GotoAddCarManualScreen -> { pendingScreenName = navigation.screenName; showCarBrands(activity, activity is SetupActivity, ConfigureEVJourney.ADD) }
            is GotoSwitchCarScreen -> { pendingScreenName = navigation.screenName; showCarBrands(activity, activity is SetupActivity, ConfigureEVJourney.SWITCH) }
            is GotoStartUnpairScreen -> { pendingScreenName = navigation.returnScreen; showUnpairScreen(activity, navigation.carBrandName, ConfigureEVJourney.UNPAIR) }
            is HomeDestination -> navigateToScreen(pendingScreenName, activity)
            is GotoUpdateWifiPasswordScreen -> showUpdateWifiPassword(activity, navigation.chargerId, navigation.chargerType, navigation.wifiSsid)
            is GotoConnectWifiScreen -> showChooseWifiFragment(activity, navigation.isOnboarding, navigation.chargerId)
            is GotoConnectBluetoothForChargerScreen -> showConnectChargerFragment(activity, navigation.isOnboarding, navigation.chargerId, navigation.chargerType, navigation.isUpdateWifiPasswordFlow, navigation.isBluetoothFlow)
            is GotoPreconditioningScreen -> showPreconditioningScreen(activity)
            is GotoEditRoutineScreen -> showChargerStatus(activity, navigation.routineId)
            is GotoRoutinesScreen -> showRoutinesScreen(activity)
            is GotoChargingScheduleSlotsScreen -> showChargingScheduleSlots(activity)
            is GotoDynamicChargingScreen -> showDynamicChargingScreen(activity, navigation.showPrompt)
            is GotoSmartChargingIntroScreen -> showSmartChargingIntro(activity)
            is ClearEvent -> launchStartupActivity(activity)
            is GotoLicensesScreen -> authUI.startLicensesActivity(activity)
            is SolarInfoUrlState -> showWebView(activity, navigation.url)
            is GotoPendingLegalDocumentsScreen -> showJourneyListScreen(activity, navigation.pendingLegalDocuments, navigation.requiresAcceptance)
            // Destinations written without is are matched by equality with a single value rather
            // than by type, and they carry no arguments.
            GotoPriceCapScreen -> showPriceCapScreen(activity)
            GotoAddressScreen -> showAddressScreen(activity)
            GotoChangePasswordScreen -> showChangePasswordScreen(activity)
            // The fragment shown for this destination comes from showBillingScreen's body, not
            // from the name. It pushes FirmwareUpdateFragment.
            GotoBillingScreen -> showBillingScreen(activity)
            GotoAccountDetailsScreen -> showAccountDetails(activity)
            GotoChargeSettingsScreen -> showChargeSettingsScreen(activity)
            // showSupportScreen pushes SelectedTariffFiltersFragment with the default slide
            // animations.
            GotoSupportScreen -> showSupportScreen(activity)
            is GotoChargeSessionScreen -> showChargeScheduleDetail(activity, navigation.dateRange, navigation.carId)
            is TariffNavigationRequest -> handleTariffNavigation(activity, navigation.screenName)
            // The update screen clears the whole back stack first. The plain departure time screen
            // below is pushed on top with getNoAnimations.
            GotoUpdateDepartureTimeScreen -> showUpdateDepartureTime(activity)
            GotoDepartureTimeScreen -> showDepartureTimeScreen(activity)
        }
    }

    /**
     * This goes through a coroutine because resolveHomeActivityClass suspends on the user
     * repository. Because it uses lifecycleScope, the start is dropped if the activity is
     * destroyed before the lookup returns.
     */
    fun launchStartupActivity(activity: FragmentActivity) {
        activity.lifecycleScope.launch {
            // A push that started the app hands its extras on, as SplashActivity.observeChargeStatus does.
            activity.startClearTop(Intent(activity, resolveHomeActivityClass()).apply { if (activity.hasFcmMessageId()) putExtras(activity.intent.extras!!) })
        }
    }

    /**
     * Using the clearing variant leaves "profile_setup_screen" as the only back-stack entry. Back
     * from the profile step therefore pops nothing earlier from the setup flow.
     */
    private fun showProfileSetupScreen(activity: FragmentActivity, userSetupState: UserSetupState, userName: String) {
        replaceFragmentWithBackStack(activity, ProfileSetupFragment.newInstance(userSetupState, userName), "profile_setup_screen", FragmentAnimationSet.getDefaultAnimations())
    }

    private fun showSolarSettingsScreen(activity: FragmentActivity) {
        replaceFragment(activity, SolarChargingFragment.create(), animations = FragmentAnimationSet.getDefaultAnimations())
    }

    private fun showGridControlSettingsScreen(activity: FragmentActivity) {
        replaceFragment(activity, GridControlSettingsFragment.create(), animations = FragmentAnimationSet.getDefaultAnimations())
    }

    /**
     * This is shared by StartPairEVJourney, GotoPairEVScreen, GotoStartPairScreen and
     * GoBackOneThenStartPairEVJourney. Note the argument order: the factory takes journey, carId,
     * brand, not the order of this method's parameters.
     */
    private fun showCarConfigScreen(activity: FragmentActivity, journey: ConfigureEVJourney, brand: CarBrand?, carId: String?) {
        replaceFragment(activity, PairEVFragment.newInstance(journey, carId, brand), animations = FragmentAnimationSet.getDefaultAnimations())
    }

    private fun showChargerSetupScreen(activity: FragmentActivity, noOfCarsFromLogin: Int, carBrand: CarBrand, journey: ConfigureEVJourney, carId: String?) {
        // The add flag is worked out again from the host type, the same way navigate() does it,
        // instead of being passed in.
        replaceFragment(activity, SelectCarModelFragment.newInstance(noOfCarsFromLogin, carBrand, journey, activity !is SingleActivity, carId))
    }

    /**
     * This is public so it can be called without a destination object. Only the size of cars is
     * used: a list of 3 gives 3.
     */
    fun showSelectCarModelScreen(activity: FragmentActivity, cars: List<*>?, carBrand: CarBrand, journey: ConfigureEVJourney? = null, carId: String? = null) {
        val add = activity !is SingleActivity
        // -1 when no car list is given
        val noOfCars = cars?.size ?: -1
        replaceFragment(activity, SelectCarModelFragment.newInstance(noOfCars, carBrand, journey!!, add, carId))
    }

    /**
     * This builds its own transaction instead of calling replaceFragment, so no animations are
     * applied. The back-stack name is fragment.tag, which is still unset on a freshly created
     * fragment.
     */
    private fun showUserDefinedCar(activity: FragmentActivity, add: Boolean, carId: String, brandName: String, isBrandEditable: Boolean, modelName: String, batterySizeKWh: String, maxRange: String, maxACChargingW: String, screenMode: ScreenMode, isSwitchingVehicle: Boolean) {
        val fragment = UserDefinedCarFragment.newInstance(carId, brandName, isBrandEditable, modelName, batterySizeKWh, maxRange, maxACChargingW, screenMode, isSwitchingVehicle)

        val transaction = activity.supportFragmentManager.beginTransaction()
        if(add) {
            transaction.replace(R.id.fragmentContainer, fragment)
            transaction.addToBackStack(fragment.tag)
        } else {
            transaction.replace(R.id.fragmentContainer, fragment)
            transaction.addToBackStack(fragment.tag)
        }

        // commit schedules the transaction on the main thread rather than running it at once. The
        // new fragment is not visible to findFragmentByTag until that pass runs.
        transaction.commit()
    }

    private fun showCarWebSignIn(activity: FragmentActivity, carAuthContext: CarAuthContext, carBrand: CarBrand, configureEVJourney: ConfigureEVJourney, carId: String?) {
        // AuthenticationState.Change is always passed, so every web sign-in reached through
        // navigate() starts in that state.
        replaceFragment(activity, CarWebSignInFragment.newInstance(carAuthContext, carBrand, AuthenticationState.Change, configureEVJourney, carId))
    }

    private fun showNativeSignInScreen(activity: FragmentActivity, carAuthContext: CarAuthContext, carBrand: CarBrand, configureEVJourney: ConfigureEVJourney, carId: String?) {
        // The name "NativeSignInScreen" on the entry lets navigateToScreen pop back to this screen
        // by name.
        replaceFragment(activity, SignInToCarFragment.newInstance(carBrand, carAuthContext, configureEVJourney, carId), tag = "NativeSignInScreen")
    }

    private fun showCarBrands(activity: FragmentActivity, isOnboarding: Boolean, journey: ConfigureEVJourney) {
        // The name "car_brands_screen" on the entry lets a later navigateToScreen call return
        // here. The journey value tells the brands list whether it is adding, switching or
        // reconnecting.
        replaceFragment(activity, CarBrandsFragment.newInstance(isOnboarding, journey), tag = "car_brands_screen")
    }

    private fun showManageMyEvs(activity: FragmentActivity) {
        // This one is named "manage_my_evs_screen" so a return target can point at it.
        replaceFragment(activity, ManageMyEVsFragment.newInstance(), tag = "manage_my_evs_screen", animations = FragmentAnimationSet.getDefaultAnimations())
    }

    private fun showAddressScreen(activity: FragmentActivity) {
        replaceFragment(activity, AddressFragment.create(), animations = FragmentAnimationSet.getDefaultAnimations())
    }

    private fun showEvSelectionScreen(activity: FragmentActivity, supplierId: String, tariffGroupingId: String, isOnBoarding: Boolean) {
        // The fragment is built with its constructor arguments directly rather than through a
        // factory. The supplier and grouping ids come from GotoRefineTariffScreen.
        replaceFragment(activity, RefineTariffFragment(supplierId, tariffGroupingId, isOnBoarding), animations = FragmentAnimationSet.getDefaultAnimations())
    }

    private fun showReconnectScreen(activity: FragmentActivity, journey: ConfigureEVJourney, carId: String) {
        // Called for GotoReconnectScreen, which passes its buttonPressed value as the journey.
        replaceFragment(activity, ReconnectCarFragment.create(journey, carId))
    }

    private fun showRoutinesScreen(activity: FragmentActivity) {
        replaceFragment(activity, RoutinesFragment.newInstance(), tag = "routines_screen")
    }

    private fun showPreconditioningScreen(activity: FragmentActivity) {
        replaceFragment(activity, PreconditioningFragment.newInstance(), tag = "preconditioning_screen")
    }

    private fun showChargingScheduleSlots(activity: FragmentActivity) {
        replaceFragment(activity, ChargingScheduleSlotsFragment.newInstance(), tag = "charging_schedule_slots_screen")
    }

    private fun showChargerIdScreen(activity: FragmentActivity, journey: ConfigureEVJourney, carId: String?) {
        // GotoCarSuccessScreen fills journey from evButtonPressed and carId from carIdentifier.
        replaceFragment(activity, CarConfigSuccessFragment.newInstance(journey, carId))
    }

    private fun showCustomTariffScreen(activity: FragmentActivity, isOnBoarding: Boolean) {
        // The second factory argument is always false on this path. Both GotoCustomTariffScreen
        // and startEditTariff go through here.
        replaceFragment(activity, CustomTariffFragment.newInstance(isOnBoarding, false))
    }

    private fun showSmartChargingIntro(activity: FragmentActivity) {
        // This uses bottom animations, so the prompt slides up from below and on pop slides back
        // down.
        replaceFragment(activity, DynamicChargingIogPromptFragment.create(), animations = FragmentAnimationSet.getBottomAnimations())
    }

    private fun showDynamicChargingScreen(activity: FragmentActivity, showPrompt: Boolean) {
        // For example, showPrompt true slides the prompt in from the bottom, and false uses the
        // horizontal default slide.
        val animations = if (showPrompt) FragmentAnimationSet.getBottomAnimations() else FragmentAnimationSet.getDefaultAnimations()
        replaceFragment(activity, DynamicChargingPromptFragment.create(showPrompt), tag = "dynamic_charging_screen", animations = animations)
    }

    private fun showNewTariffScreen(activity: FragmentActivity, isOnBoarding: Boolean) {
        replaceFragment(activity, TariffSuppliersFragment.newInstance(isOnBoarding))
    }

    private fun showTechSpecsMenu(activity: FragmentActivity, techSpecs: CarExtraTechSpecs, distanceUnit: DistanceUnit) {
        replaceFragment(activity, TechSpecsMenuFragment.newInstance(techSpecs, distanceUnit))
    }

    private fun showUpdateDepartureTime(activity: FragmentActivity) {
        // The update screen becomes the only back-stack entry, "update_departure_time_screen".
        // Back from it therefore goes straight to whatever sits under the back stack.
        replaceFragmentWithBackStack(activity, UpdateDepartureTimeFragment(), "update_departure_time_screen", FragmentAnimationSet.getDefaultAnimations())
    }

    private fun showDepartureTimeScreen(activity: FragmentActivity) {
        // getNoAnimations shows the screen with no entry animation, but the pop exit slides it out
        // to the bottom.
        replaceFragment(activity, UpdateTopupAmountFragment(), animations = FragmentAnimationSet.getNoAnimations())
    }

    private fun restartApp(activity: FragmentActivity) {
        // ProcessPhoenix relaunches the app in a new process. The in-memory state of this
        // singleton, including pendingScreenName, is not kept.
        ProcessPhoenix.triggerRebirth(activity)
    }

    private fun openUrlInBrowser(activity: FragmentActivity, url: String) {
        // Uri.parse does not validate the string. If no installed app can handle ACTION_VIEW for
        // the result, startActivity throws ActivityNotFoundException to the caller.
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        activity.startActivity(browserIntent)
    }

    private fun showPairingScreen(activity: FragmentActivity) {
        replaceFragment(activity, MyChargerFragment.newInstance(), animations = FragmentAnimationSet.getDefaultAnimations())
    }

    private fun showEvSettingsScreen(activity: FragmentActivity, chargerType: String?, isOnboarding: Boolean, isBluetoothFlow: Boolean) {
        // The argument order differs from this method's parameters: onboarding flag, charger type,
        // then Bluetooth flag.
        replaceFragment(activity, SelectChargerSuccessFragment.newInstance(isOnboarding, chargerType, isBluetoothFlow))
    }

    private fun showSolveLiaScreen(activity: FragmentActivity) {
        replaceFragment(activity, ChargerUserGuideFragment.create())
    }

    private fun showChargeSettingsScreen(activity: FragmentActivity) {
        replaceFragment(activity, SessionExportFragment(), animations = FragmentAnimationSet.getDefaultAnimations())
    }

    private fun showBillingScreen(activity: FragmentActivity) {
        replaceFragment(activity, FirmwareUpdateFragment.newInstance(), animations = FragmentAnimationSet.getDefaultAnimations())
    }

    private fun showPriceCapScreen(activity: FragmentActivity) {
        // Here the tag is passed positionally, so the back-stack entry is named
        // "price_cap_screen".
        replaceFragment(activity, PriceCapFragment.newInstance(), "price_cap_screen", FragmentAnimationSet.getDefaultAnimations())
    }

    private fun showJourneyListScreen(activity: FragmentActivity, journeys: List<LegalDocumentDB>, requiresAcceptance: Boolean) {
        // Both the document list and the acceptance flag are handed straight to the fragment. This
        // class does no filtering.
        replaceFragment(activity, LegalDocumentsFragment.newInstance(journeys, requiresAcceptance))
    }

    private fun showTariffEditScreen(activity: FragmentActivity, isEditMode: Boolean) {
        replaceFragment(activity, TariffSuccessFragment.newInstance(isEditMode), animations = FragmentAnimationSet.getDefaultAnimations())
    }

    private fun showAccountDetails(activity: FragmentActivity) {
        replaceFragment(activity, AccountDetailsFragment.create(), animations = FragmentAnimationSet.getDefaultAnimations())
    }

    private fun showChangePasswordScreen(activity: FragmentActivity) {
        replaceFragment(activity, ChangePasswordFragment.newInstance(), animations = FragmentAnimationSet.getDefaultAnimations())
    }

    /**
     * Only hosts that implement TariffReloadable react. For any other activity the safe cast
     * yields null and nothing happens.
     */
    private fun refreshRoutineFragment(activity: FragmentActivity) {
        (activity as? TariffReloadable)?.reload()
    }

    fun showChargerStatus(activity: FragmentActivity, routineId: String?) {
        // The routine id may be null and is passed through unchanged; this class gives null no
        // meaning of its own.
        replaceFragment(activity, EditRoutineFragment.newInstance(routineId))
    }

    private fun showChargeScheduleDetail(activity: FragmentActivity, dateRange: DateRange, carId: String?) {
        replaceFragment(activity, ChargeSessionsFragment.newInstance(dateRange, carId), animations = FragmentAnimationSet.getDefaultAnimations())
    }

    private fun showMainScreen(activity: FragmentActivity) {
        // This pushes on top of the current stack rather than clearing it. GotoMainScreen and
        // GotoFenraNiaLinkScreen both end here.
        replaceFragment(activity, FenraNiaLinkFragment.create())
    }

    fun showWebView(activity: FragmentActivity, url: String) {
        // This is public so a URL can be shown without a destination object. SolarInfoUrlState
        // uses it through navigate().
        val fragment = WebViewFragment.newInstance(url)
        replaceFragment(activity, fragment, animations = FragmentAnimationSet.getDefaultAnimations())
    }

    private fun startSplash(activity: FragmentActivity, isBeta: Boolean) {
        // The splash intent carries the beta flag, and the splash activity is started through
        // startClearTop.
        activity.startClearTop(SplashActivity.createIntent(activity, isBeta))
    }

    fun showChooseWifiFragment(activity: FragmentActivity, isOnboarding: Boolean, chargerId: String) {
        val fragment = ChooseWifiBluetoothFragment.newInstance(chargerId, isOnboarding)
        // The entry is named "choose_wifi_bluetooth_screen". Both GotoChooseWifiOrBluetoothScreen
        // and GotoConnectWifiScreen use this method.
        replaceFragment(activity, fragment, "choose_wifi_bluetooth_screen")
    }

    private fun showChargerAdvancedSettings(activity: FragmentActivity) {
        replaceFragment(activity, ChargerAdvancedSettingsFragment.create(), tag = "charger_advanced_settings_screen")
    }

    /**
     * These helpers live in the companion object so they can be called without the injected
     * instance.
     */
    companion object {

        /**
         * This replaces whatever is in the container and records one back-stack entry. For
         * example, a call with tag "routines_screen" pushes an entry of that name, and
         * navigateToScreen("routines_screen") can later pop back to it.
         */
        fun replaceFragment(activity: FragmentActivity, fragment: Fragment, tag: String? = null, animations: FragmentAnimationSet? = null) {
            val fragmentManager = activity.supportFragmentManager
            fragmentManager.beginTransaction().apply {
                // When animations is null, applyAnimations is skipped entirely and the transaction
                // uses the fragment manager's default transition.
                animations?.let { sets ->
                    applyAnimations(sets)
                }
                // replace removes every fragment currently in R.id.fragmentContainer before adding
                // this one. Because the step is on the back stack, popping it puts the removed
                // fragments back.
                replace(R.id.fragmentContainer, fragment)
                // An explicit tag wins. Without one, the fragment's own tag is used, which is
                // unset before the fragment is added, so the entry has no name that
                // popBackStack(name, 0) could match.
                addToBackStack(tag ?: fragment.tag)
                // This is an ordinary commit, so it must run before the host activity saves its
                // state.
                commit()
            }
        }

        // Clears the whole back stack before adding the new fragment
        fun replaceFragmentWithBackStack(activity: FragmentActivity, fragment: Fragment, tag: String? = null, fragmentAnimations: FragmentAnimationSet? = null) {
            val fragmentManager = activity.supportFragmentManager
            // The guard is needed because getBackStackEntryAt(0) throws on an empty back stack.
            if (fragmentManager.backStackEntryCount > 0) {
                // Popping inclusively from the first entry's id removes every entry. For example,
                // a stack A, B, C becomes empty, and after the commit below it holds only the new
                // entry.
                fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(0).id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
            // The pop above is queued on the same fragment manager ahead of this transaction, so
            // it runs first.
            fragmentManager.beginTransaction().apply {
                fragmentAnimations?.let { sets -> applyAnimations(sets) }
                replace(R.id.fragmentContainer, fragment)
                // As in replaceFragment, the explicit tag names the entry; otherwise the
                // fragment's unset tag is used.
                addToBackStack(tag ?: fragment.tag)
                commit()
            }
        }
    }

    /**
     * This is reached through GotoBackScreenEvent, and it pops one fragment step when one exists.
     */
    fun navigateBack(activity: FragmentActivity) {
        val fragmentManager = activity.supportFragmentManager
        val backStackEntryCount = fragmentManager.backStackEntryCount

        if (backStackEntryCount > 0) {
            fragmentManager.popBackStack()
        } else {
            // With no back-stack entries, the activity's own back handling runs instead; for a
            // plain activity that usually finishes it.
            activity.onBackPressed()
        }
    }

    /**
     * This resolves a screen name to a back-stack action. "landing_screen" pops everything, and
     * "home_screen" restarts the home activity. A name that matches a back-stack entry pops to
     * that entry. Any other name, including one no entry has, pops everything.
     */
    fun navigateToScreen(screenName: String, activity: FragmentActivity) {
        when {
            screenName == "landing_screen" -> popToRoot(activity)
            screenName == "home_screen" -> launchStartupActivity(activity)
            // Flag 0 pops only the entries above the most recent one with this name and keeps that
            // entry on top. For stack A, "my_tariff_screen", C, D, it leaves A and
            // "my_tariff_screen".
            activity.hasBackStackEntryNamed(screenName) -> activity.supportFragmentManager.popBackStack(screenName, 0)
            else -> popToRoot(activity)
        }
        // This clears the target on every branch, so each stored return target is used at most
        // once.
        pendingScreenName = ""
    }

    fun popToRoot(activity: FragmentActivity) {
        val fm = activity.supportFragmentManager
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry. Only fragments committed
        // without addToBackStack, such as the activity's first screen, stay in place.
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    /**
     * Each navigate call takes the activity it works in, so nothing is kept here; hosts call this
     * once they can show screens.
     */
    fun attach(activity: FragmentActivity) = Unit

    /**
     * This suspends because it asks the user repository. If the user is in the no-internet state
     * it picks NoInternetBTChargerActivity; otherwise it picks SingleActivity.
     */
    suspend fun resolveHomeActivityClass(): Class<*> {
        return if (userRepository.isUserNoInternet()) NoInternetBTChargerActivity::class.java else SingleActivity::class.java
    }

    private fun showAddressScreenForWelmeRel(activity: FragmentActivity) {
        replaceFragment(activity, WelmeRelFragment.newInstance(), animations = FragmentAnimationSet.getDefaultAnimations())
    }

    /**
     * Both flow flags default to false, so callers outside navigate() get the plain Wi-Fi connect
     * flow unless they ask otherwise.
     */
    fun showConnectChargerFragment(activity: FragmentActivity,
                                   isOnboarding: Boolean,
                                   chargerId: String,
                                   chargerType: String?,
                                   isUpdateWifiPasswordFlow: Boolean = false,
                                   isBluetoothFlow: Boolean = false) {
        // The entry is named "charger_connect_screen" so later steps can pop back to it.
        replaceFragment(activity, ConnectChargerWifiBluetoothFragment.newInstance(isOnboarding, chargerId, chargerType, isUpdateWifiPasswordFlow, isBluetoothFlow), tag = "charger_connect_screen")
    }

    private fun showRegulatedChargingFragment(activity: FragmentActivity) {
        replaceFragment(activity, RegulatedChargingFragment.createInstance())
    }

    private fun showMyTariffScreen(activity: FragmentActivity) {
        // The entry is named "my_tariff_screen", which gives the tariff journeys a named target to
        // return to.
        replaceFragment(activity, MyTariffFragment.newInstance(), tag = "my_tariff_screen", animations = FragmentAnimationSet.getDefaultAnimations())
    }

    private fun showScheduleScreen(activity: FragmentActivity, isOnBoarding: Boolean, supplierName: String, supplierId: String) {
        replaceFragment(activity, SelectTariffFragment.newInstance(isOnBoarding, supplierName, supplierId))
    }

    fun showSubscriptionScreen(activity: FragmentActivity) {
        // This is public and pushes the tariff intro with no animations and no entry name.
        replaceFragment(activity, TariffIntroFragment.newInstance())
    }

    private fun showSupportScreen(activity: FragmentActivity) {
        replaceFragment(activity, SelectedTariffFiltersFragment.newInstance(), animations = FragmentAnimationSet.getDefaultAnimations())
    }

    private fun showConnectChargerWifiSelectNetworkFragment(activity: FragmentActivity, isOnboarding: Boolean, chargerId: String, chargerType: String?) {
        replaceFragment(activity, ConnectChargerWifiSelectNetworkFragment.newInstance(isOnboarding, chargerId, chargerType))
    }

    private fun showConnectChargerWifiSelectNetworkIssue(activity: FragmentActivity, isOnboarding: Boolean, chargerId: String, chargerType: String?, isCombiCharger: Boolean) {
        // The issue screen slides up from the bottom like a sheet, unlike the other connect steps,
        // which use no custom animation.
        replaceFragment(activity, ConnectChargerWifiSelectNetworkIssueFragment.newInstance(isOnboarding, chargerId, chargerType, isCombiCharger), animations = FragmentAnimationSet.getBottomAnimations())
    }

    private fun showMyEvScreen(activity: FragmentActivity, carId: String?) {
        // The entry is named "my_ev_screen". A null carId is passed through to the fragment.
        replaceFragment(activity, EvFragment.newInstance(carId), tag = "my_ev_screen", animations = FragmentAnimationSet.getDefaultAnimations())
    }

    private fun showUnpairScreen(activity: FragmentActivity, carId: String, journey: ConfigureEVJourney) {
        // Note that the value passed from navigate() is the car brand name, which arrives in this
        // method's carId parameter.
        replaceFragment(activity, CarUnpairSuccessFragment.newInstance(carId, journey))
    }

    fun showUpdateWifiPassword(activity: FragmentActivity, chargerId: String, chargerType: String?, wifiSsid: String) {
        replaceFragment(activity, UpdateWifiPasswordFragment.newInstance(chargerId, chargerType, wifiSsid), tag = "update_wifi_password_screen")
    }

    private fun showConnectChargerPasswordFragment(activity: FragmentActivity, isOnboarding: Boolean, chargerId: String, chargerType: String?, ssid: String) {
        // The factory takes charger type before charger id, the reverse of this method's parameter
        // order.
        replaceFragment(activity, ConnectChargerWifiPasswordFragment.newInstance(isOnboarding, chargerType, chargerId, ssid))
    }

    fun showEvDetails(activity: FragmentActivity, carDescriptor: String, configureEVJourney: ConfigureEVJourney) {
        // This is public and pushes the same success screen as showChargerIdScreen, with the car
        // descriptor passed in the carId slot.
        replaceFragment(activity, CarConfigSuccessFragment.newInstance(configureEVJourney, carDescriptor))
    }

    /**
     * This is fed navigation.screenName from TariffNavigationRequest. The latest collected action
     * picks the branch. MY_TARIFF ignores the id, the two start actions store it as the return
     * target, and any other action does nothing.
     */
    private fun handleTariffNavigation(activity: FragmentActivity, tariffId: String) {
        when (tariffNavigationAction) {
            TariffNavigationAction.MY_TARIFF -> showMyTariffScreen(activity)
            TariffNavigationAction.START_NEW_TARIFF -> startNewTariff(activity, tariffId)
            TariffNavigationAction.START_EDIT_TARIFF -> startEditTariff(activity, tariffId)
            else -> {}
        }
    }

    private fun startEditTariff(activity: FragmentActivity, tariffId: String) {
        // The value stored here is the return target, so a later HomeDestination pops back to a
        // back-stack entry with this name.
        pendingScreenName = tariffId
        // The onboarding flag is fixed to false, so the edit path always uses the non-onboarding
        // form of the custom tariff screen.
        showCustomTariffScreen(activity, false)
    }

    private fun startNewTariff(activity: FragmentActivity, tariffId: String) {
        // This stores the return target in the same way as startEditTariff before opening the
        // suppliers list.
        pendingScreenName = tariffId
        showNewTariffScreen(activity, false)
    }

    /**
     * This holds up to four animation resource ids for a transaction: enter and exit for a forward
     * step, and enter and exit when the step is popped. Any of them may be null.
     */
    data class FragmentAnimationSet(
        val animateIn: Int?,
        val animateOut: Int?,
        val popAnimateIn: Int?,
        val popAnimateOut: Int?
    ) {

        /**
         * This is true only when all four ids are set.
         */
        fun hasAllAnimations(): Boolean = hasEnterAnimations() && hasPopAnimations()

        /**
         * This is true when both forward ids are set. Either one being null makes it false.
         */
        fun hasEnterAnimations(): Boolean = animateIn != null && animateOut != null

        fun hasPopAnimations(): Boolean = popAnimateIn != null && popAnimateOut != null

        /**
         * Because the companion is named, its builders are also reachable as
         * FragmentAnimationSet.getDefaultAnimations().
         */
        companion object FragmentAnimationSetFactory {

            /**
             * Forward, the new screen enters from the right and the old one leaves to the left. A
             * pop reverses this, so Back reads as sliding right.
             */
            fun getDefaultAnimations() = FragmentAnimationSet(
                animateIn = R.anim.slide_in_right,
                animateOut = R.anim.slide_out_left,
                popAnimateIn = R.anim.slide_in_left,
                popAnimateOut = R.anim.slide_out_right
            )

            /**
             * All four slots are no_anim except the pop exit, which slides the screen out to the
             * bottom.
             */
            fun getNoAnimations() = FragmentAnimationSet(
                animateIn = R.anim.no_anim,
                animateOut = R.anim.no_anim,
                popAnimateIn = R.anim.no_anim,
                popAnimateOut = R.anim.slide_out_bottom
            )

            /**
             * The screen rises from the bottom while the one beneath stays still. On pop it slides
             * back down and the one beneath reappears without animation.
             */
            fun getBottomAnimations() = FragmentAnimationSet(
                animateIn = R.anim.slide_in_bottom,
                animateOut = R.anim.no_anim,
                popAnimateIn = R.anim.no_anim,
                popAnimateOut = R.anim.slide_out_bottom
            )
        }
    }
}
