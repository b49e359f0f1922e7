/*
 * Binds each listed view model into Dagger's map of ViewModel providers, keyed by its class.
 * @Binds makes Dagger build the argument through its own @Inject constructor and hand it out as a
 * ViewModel, and @IntoMap with @ClassKey files it under that class. A lookup by class then finds
 * the matching builder. The tariff, session and shell injector modules add their own entries to
 * the same map type.
 */
package app.di3

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

/**
 * The view models that screens get through `viewModels { viewModelFactory }`: each is bound into
 * the map that the app's factory (app.viewmodel.WorkManagerHolder) builds them from, under its class.
 */
@Module
abstract class ViewModelModule {

    /**
     * A class key may appear only once among all modules of one component, because Dagger rejects
     * duplicate map keys at compile time. A view model bound here must therefore not be bound
     * again in the tariff, session or shell injector modules.
     */
    @Binds
    @IntoMap
    @ClassKey(app.car.viewmodel.CarChargeSessionViewModel::class)
    abstract fun bindCarChargeSessionViewModel(viewModel: app.car.viewmodel.CarChargeSessionViewModel): ViewModel

    @Binds
    @IntoMap
    @ClassKey(homeaddress.AddressViewModel::class)
    abstract fun bindAddressViewModel(viewModel: homeaddress.AddressViewModel): ViewModel

    @Binds
    @IntoMap
    @ClassKey(app.telnotra.AdvancedSolveLiaViewModel::class)
    abstract fun bindAdvancedSolveLiaViewModel(viewModel: app.telnotra.AdvancedSolveLiaViewModel): ViewModel

    /**
     * The supplier list's view model is filed under its own class. SuppliersViewModel has a
     * separate entry below, so a screen gets whichever of the two classes it asks for.
     */
    @Binds
    @IntoMap
    @ClassKey(app.electricity.tariff.BatteryTopupPromptObserver::class)
    abstract fun bindBatteryTopupPromptObserver(viewModel: app.electricity.tariff.BatteryTopupPromptObserver): ViewModel

    @Binds
    @IntoMap
    @ClassKey(app.car.edit.CarBrandViewModel::class)
    abstract fun bindCarBrandViewModel(viewModel: app.car.edit.CarBrandViewModel): ViewModel

    @Binds
    @IntoMap
    @ClassKey(app.telnotra.FenraNiaLinkViewModel::class)
    abstract fun bindFenraNiaLinkViewModel(viewModel: app.telnotra.FenraNiaLinkViewModel): ViewModel

    @Binds
    @IntoMap
    @ClassKey(setup.viewmodel.LegalConfirmationViewModel::class)
    abstract fun bindLegalConfirmationViewModel(viewModel: setup.viewmodel.LegalConfirmationViewModel): ViewModel

    @Binds
    @IntoMap
    @ClassKey(setup.viewmodel.LegalDocumentDownloader::class)
    abstract fun bindLegalDocumentDownloader(viewModel: setup.viewmodel.LegalDocumentDownloader): ViewModel

    @Binds
    @IntoMap
    @ClassKey(app.di.MessagesViewModel::class)
    abstract fun bindMessagesViewModel(viewModel: app.di.MessagesViewModel): ViewModel

    @Binds
    @IntoMap
    @ClassKey(app.car.edit.MyEVsViewModel::class)
    abstract fun bindMyEVsViewModel(viewModel: app.car.edit.MyEVsViewModel): ViewModel

    @Binds
    @IntoMap
    @ClassKey(account.PasswordViewModel::class)
    abstract fun bindPasswordViewModel(viewModel: account.PasswordViewModel): ViewModel

    @Binds
    @IntoMap
    @ClassKey(account.PersonalDetailsViewModel::class)
    abstract fun bindPersonalDetailsViewModel(viewModel: account.PersonalDetailsViewModel): ViewModel

    @Binds
    @IntoMap
    @ClassKey(setup.viewmodel.ProfileSetupViewModel::class)
    abstract fun bindProfileSetupViewModel(viewModel: setup.viewmodel.ProfileSetupViewModel): ViewModel

    @Binds
    @IntoMap
    @ClassKey(app.chargehistory.SessionExportViewModel::class)
    abstract fun bindSessionExportViewModel(viewModel: app.chargehistory.SessionExportViewModel): ViewModel

    @Binds
    @IntoMap
    @ClassKey(app.electricity.tariff.SuppliersViewModel::class)
    abstract fun bindSuppliersViewModel(viewModel: app.electricity.tariff.SuppliersViewModel): ViewModel

    @Binds
    @IntoMap
    @ClassKey(app.chargehistory.UsageViewModel::class)
    abstract fun bindUsageViewModel(viewModel: app.chargehistory.UsageViewModel): ViewModel
}
