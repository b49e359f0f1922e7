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
    @ClassKey(app.di.MessagesViewModel::class)
    abstract fun bindMessagesViewModel(viewModel: app.di.MessagesViewModel): ViewModel

    @Binds
    @IntoMap
    @ClassKey(setup.viewmodel.ProfileSetupViewModel::class)
    abstract fun bindProfileSetupViewModel(viewModel: setup.viewmodel.ProfileSetupViewModel): ViewModel

    @Binds
    @IntoMap
    @ClassKey(app.chargehistory.SessionExportViewModel::class)
    abstract fun bindSessionExportViewModel(viewModel: app.chargehistory.SessionExportViewModel): ViewModel
}
