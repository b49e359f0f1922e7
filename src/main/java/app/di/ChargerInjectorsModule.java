/*
 * Dagger module for the charger screens. It declares a dagger-android injector for each listed
 * fragment and adds the charger, Bluetooth, solar and firmware view models to the ViewModel map
 * under their classes. It also provides two @Singleton repositories. The firmware repository takes
 * the BLEChargerRepository as a parameter, so it receives the same instance every other injection
 * point of that type gets. It is built by hand and then has its members injected before it is
 * handed out.
 */
package app.di;

import android.content.Context;

import javax.inject.Singleton;

import androidx.lifecycle.ViewModel;

import app.account.UserRepository;
import app.firmware.FirmwareApi;
import app.firmware.FirmwareCache;
import app.firmware.FirmwareRepository;
import app.firmware.FirmwareRepositoryImpl;
import dagger.MembersInjector;
import io.dalvevio.android.repo.Repository;
import app.prefs.PreferencesRepository;
import com.google.gson.Gson;
import dagger.Provides;
import io.dalvevio.android.charge.device.repo.AppBLEChargerRepository;
import io.dalvevio.android.charge.device.repo.BLEChargerRepository;
import kotlinx.coroutines.CoroutineScope;

import app.fenrania.link.ChargerAdvancedSettingsFragment;
import app.fenrania.link.ChargerUserGuideFragment;
import app.fenrania.link.ChooseWifiBluetoothFragment;
import app.fenrania.link.ConnectChargerWifiBluetoothFragment;
import app.fenrania.link.ConnectChargerWifiPasswordFragment;
import app.fenrania.link.ConnectChargerWifiSelectNetworkFragment;
import app.fenrania.link.ConnectChargerWifiSelectNetworkIssueFragment;
import app.fenrania.link.FenraNiaLinkFragment;
import app.fenrania.link.MyChargerFragment;
import app.fenrania.link.NoInternetBtChargerFragment;
import app.fenrania.link.RegulatedChargingFragment;
import app.fenrania.link.SelectChargerSuccessFragment;
import app.fenrania.link.SolarExplainerFragment;
import app.fenrania.link.UpdateWifiPasswordFragment;
import app.gridcontrol.ui.GridControlSettingsFragment;
import app.gridcontrol.ui.SolarChargingFragment;
import app.settings2.NoInternetBTSettingsFragment;
import dagger.Binds;
import dagger.Module;
import dagger.android.ContributesAndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import firmware.FirmwareUpdateFragment;

/**
 * dagger-android injectors and view-model bindings of the charger screens (D1-D7): each screen that injects
 * itself gets its @Inject members (among them the view model factory) from here.
 */
@Module
public abstract class ChargerInjectorsModule {

    @ContributesAndroidInjector
    abstract FenraNiaLinkFragment fenraNiaLinkFragment();

    @ContributesAndroidInjector
    abstract ChooseWifiBluetoothFragment chooseWifiBluetoothFragment();

    @ContributesAndroidInjector
    abstract ConnectChargerWifiBluetoothFragment connectChargerWifiBluetoothFragment();

    @ContributesAndroidInjector
    abstract ConnectChargerWifiSelectNetworkFragment connectChargerWifiSelectNetworkFragment();

    @ContributesAndroidInjector
    abstract ConnectChargerWifiSelectNetworkIssueFragment connectChargerWifiSelectNetworkIssueFragment();

    @ContributesAndroidInjector
    abstract ConnectChargerWifiPasswordFragment connectChargerWifiPasswordFragment();

    @ContributesAndroidInjector
    abstract SelectChargerSuccessFragment selectChargerSuccessFragment();

    @ContributesAndroidInjector
    abstract MyChargerFragment myChargerFragment();

    @ContributesAndroidInjector
    abstract UpdateWifiPasswordFragment updateWifiPasswordFragment();

    @ContributesAndroidInjector
    abstract RegulatedChargingFragment regulatedChargingFragment();

    @ContributesAndroidInjector
    abstract ChargerAdvancedSettingsFragment chargerAdvancedSettingsFragment();

    @ContributesAndroidInjector
    abstract ChargerUserGuideFragment chargerUserGuideFragment();

    @ContributesAndroidInjector
    abstract SolarChargingFragment solarChargingFragment();

    @ContributesAndroidInjector
    abstract GridControlSettingsFragment gridControlSettingsFragment();

    @ContributesAndroidInjector
    abstract SolarExplainerFragment solarExplainerFragment();

    @ContributesAndroidInjector
    abstract FirmwareUpdateFragment firmwareUpdateFragment();

    @ContributesAndroidInjector
    abstract NoInternetBtChargerFragment noInternetBtChargerFragment();

    @ContributesAndroidInjector
    abstract NoInternetBTSettingsFragment noInternetBTSettingsFragment();

    // View models (AdvancedSolveLiaViewModel and FenraNiaLinkViewModel are in app.di3.ViewModelModule).

    @Binds
    @IntoMap
    @ClassKey(app.telnotra.BluetoothWifiChoiceViewModel.class)
    abstract ViewModel bindBluetoothWifiChoiceViewModel(app.telnotra.BluetoothWifiChoiceViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(app.telnotra.BluetoothPairingViewModel.class)
    abstract ViewModel bindBluetoothPairingViewModel(app.telnotra.BluetoothPairingViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(app.telnotra.SelectWifiViewModel.class)
    abstract ViewModel bindSelectWifiViewModel(app.telnotra.SelectWifiViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(app.telnotra.ConnectChargerWifiPasswordViewModel.class)
    abstract ViewModel bindConnectChargerWifiPasswordViewModel(app.telnotra.ConnectChargerWifiPasswordViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(app.telnotra.ObserveShowSolarPriceCapInfoTile.class)
    abstract ViewModel bindOnboardingViewModel(app.telnotra.ObserveShowSolarPriceCapInfoTile viewModel);

    @Binds
    @IntoMap
    @ClassKey(app.telnotra.FenraNiaViewModel.class)
    abstract ViewModel bindFenraNiaViewModel(app.telnotra.FenraNiaViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(app.telnotra.AvoidPeakChargingViewModel.class)
    abstract ViewModel bindAvoidPeakChargingViewModel(app.telnotra.AvoidPeakChargingViewModel viewModel);

    /**
     * The solar view models come from app.solar, while the other Bluetooth and Wi-Fi ones come
     * from app.telnotra. Every entry lands in the same class-keyed map, whatever its package.
     */
    @Binds
    @IntoMap
    @ClassKey(app.solar.SolarSettingsViewModel.class)
    abstract ViewModel bindSolarSettingsViewModel(app.solar.SolarSettingsViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(app.solar.ChargeSolarViewModel.class)
    abstract ViewModel bindChargeSolarViewModel(app.solar.ChargeSolarViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(app.firmware2.BluetoothFirmwareUpgradeViewModel.class)
    abstract ViewModel bindBluetoothFirmwareUpgradeViewModel(app.firmware2.BluetoothFirmwareUpgradeViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(app.telnotra.BluetoothChargingViewModel.class)
    abstract ViewModel bindBluetoothChargingViewModel(app.telnotra.BluetoothChargingViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(account.settings.SolveLiaViewModel.class)
    abstract ViewModel bindSolveLiaViewModel(account.settings.SolveLiaViewModel viewModel);

    // Provisions: the charger over Bluetooth is one per app (it holds its connection); SelsariaHelper and
    // SelsariaSetupUseCase come from their @Inject constructors.

    @Provides
    @Singleton
    static BLEChargerRepository provideBLEChargerRepository(Context context, CoroutineScope scope,
            UserRepository userRepository, PreferencesRepository preferencesRepository) {
        // @Singleton means the first request builds the repository and later requests in this
        // component reuse it. Screens and FirmwareRepository therefore talk to one instance. The
        // Context, CoroutineScope and both repositories come from other bindings in the graph.
        return new AppBLEChargerRepository(context, scope, userRepository, preferencesRepository);
    }



    @Provides
    @Singleton
    static FirmwareRepository provideFirmwareRepository(FirmwareApi firmwareApi, BLEChargerRepository bleChargerRepository,
            CoroutineScope scope, Gson gson, Context context, PreferencesRepository preferencesRepository,
            MembersInjector<Repository> calls) {
        // The same CoroutineScope goes to the cache and to the repository.
        FirmwareRepositoryImpl repository = new FirmwareRepositoryImpl(firmwareApi, bleChargerRepository,
                new FirmwareCache(scope, gson, context), preferencesRepository, scope);
        // Objects made with new have no @Inject members filled. MembersInjector<Repository> fills
        // those declared on Repository and its supertypes, and runs before the instance is
        // returned. Members declared only on FirmwareRepositoryImpl are not covered by it.
        calls.injectMembers(repository);
        return repository;
    }
}
