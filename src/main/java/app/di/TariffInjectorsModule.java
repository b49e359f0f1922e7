package app.di;

import androidx.lifecycle.ViewModel;

import java.text.DecimalFormat;

import javax.inject.Named;

import app.country.ObserveUsersCountry;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.android.ContributesAndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * dagger-android injectors and view-model bindings of the tariff screens (T1-T5): each screen that injects
 * itself gets its @Inject members (among them the view model factory) from here.
 */
@Module
public abstract class TariffInjectorsModule {

    // T1 tariff intro, suppliers (their view models, SuppliersViewModel and BatteryTopupPromptObserver, are in ViewModelModule)
    @ContributesAndroidInjector
    abstract ui.tariff.TariffIntroFragment tariffIntroFragment();

    @ContributesAndroidInjector
    abstract ui.tariff.TariffSuppliersFragment tariffSuppliersFragment();

    // T2 select, refine, success
    @ContributesAndroidInjector
    abstract ui.tariff.SelectTariffFragment selectTariffFragment();

    @ContributesAndroidInjector
    abstract ui.tariff.RefineTariffFragment refineTariffFragment();

    @ContributesAndroidInjector
    abstract ui.tariff.TariffSuccessFragment tariffSuccessFragment();

    @Binds
    @IntoMap
    @ClassKey(app.electricity.tariff.SelectElectricityTariffViewModel.class)
    abstract ViewModel bindSelectElectricityTariffViewModel(app.electricity.tariff.SelectElectricityTariffViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(app.electricity.tariff.TariffFilterViewModel.class)
    abstract ViewModel bindTariffFilterViewModel(app.electricity.tariff.TariffFilterViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(viewmodel.GraphViewState.class)
    abstract ViewModel bindGraphViewState(viewmodel.GraphViewState viewModel);

    // T3 custom tariff editor and its time slots
    @ContributesAndroidInjector
    abstract io.dalvevio.android.electricity.ui.CustomTariffFragment customTariffFragment();

    @ContributesAndroidInjector
    abstract io.dalvevio.android.electricity.ui.EditTariffTimeSlotFragment editTariffTimeSlotFragment();

    @Binds
    @IntoMap
    @ClassKey(io.dalvevio.android.electricity.viewmodel.CustomTariffViewModel.class)
    abstract ViewModel bindCustomTariffViewModel(io.dalvevio.android.electricity.viewmodel.CustomTariffViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(io.dalvevio.android.electricity.viewmodel.EditTariffTimeSlotViewModel.class)
    abstract ViewModel bindEditTariffTimeSlotViewModel(io.dalvevio.android.electricity.viewmodel.EditTariffTimeSlotViewModel viewModel);

    // T4 my tariff, rates, selected filters
    @ContributesAndroidInjector
    abstract ui.tariff.MyTariffFragment myTariffFragment();

    @ContributesAndroidInjector
    abstract ui.tariff.WelmeRelFragment welmeRelFragment();

    @ContributesAndroidInjector
    abstract ui.tariff.SelectedTariffFiltersFragment selectedTariffFiltersFragment();

    @Binds
    @IntoMap
    @ClassKey(app.electricity.tariff.MyTariffViewModel.class)
    abstract ViewModel bindMyTariffViewModel(app.electricity.tariff.MyTariffViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(app.electricity.tariff.TariffPricingViewModel.class)
    abstract ViewModel bindTariffPricingViewModel(app.electricity.tariff.TariffPricingViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(app.electricity.tariff.SelectedTariffFiltersViewModel.class)
    abstract ViewModel bindSelectedTariffFiltersViewModel(app.electricity.tariff.SelectedTariffFiltersViewModel viewModel);

    // T5 price cap
    @ContributesAndroidInjector
    abstract ui.tariff.PriceCapFragment priceCapFragment();

    @Binds
    @IntoMap
    @ClassKey(app.electricity.tariff.PriceCapViewModel.class)
    abstract ViewModel bindPriceCapViewModel(app.electricity.tariff.PriceCapViewModel viewModel);

    // Provisions the tariff screens' use cases need
    @Binds
    abstract app.electricity.tariff2.PriceCapSource bindPriceCapSource(app.electricity.tariff2.PriceSettingsFlowProvider provider);

    @Binds
    abstract app.charge.TariffInfoProvider bindTariffInfoProvider(app.charge.ChargeBannerStateFlow flow);

    /** Currency main-unit names (pound, pounds) from the platform's currency data. */
    @Provides
    static app.charge.state.GetMainCurrencyUnit provideGetMainCurrencyUnit() {
        return new app.charge.state.CurrencyNameProvider();
    }

    /** Tariff prices: sub units (pence) with one or two decimals, main units (pounds) with two to four. */
    @Provides
    static app.electricity.tariff2.PriceFormatter providePriceFormatter(ObserveUsersCountry country,
            @Named("small") DecimalFormat subUnits, @Named("twoToFour") DecimalFormat mainUnits) {
        return new app.electricity.tariff2.PriceFormatter(country, subUnits, mainUnits);
    }

    @Provides
    static app.electricity.tariff2.PriceFormatter2 providePriceFormatter2(ObserveUsersCountry country,
            @Named("small") DecimalFormat subUnits, @Named("twoToFour") DecimalFormat mainUnits) {
        return new app.electricity.tariff2.PriceFormatter2(country, subUnits, mainUnits);
    }
}
