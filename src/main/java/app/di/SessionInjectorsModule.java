package app.di;

import androidx.lifecycle.ViewModel;

import app.chargehistory.ChargeHistoryViewModel;
import app.chargehistory.ChargingScheduleViewModel;
import app.sessions.export.ChargeSessionsFragment;
import app.sessions.export.ChargingScheduleSlotsFragment;
import app.sessions.export.SessionExportFragment;
import dagger.Binds;
import dagger.Module;
import dagger.android.ContributesAndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import io.dalvevio.android.sessions.ui.ChargeStatsFragment;

/**
 * dagger-android injectors and view-model bindings of the charge sessions and usage screens (U1-U4): each screen that injects
 * itself gets its @Inject members (among them the view model factory) from here.
 */
@Module
public abstract class SessionInjectorsModule {

    @ContributesAndroidInjector
    abstract ChargeStatsFragment chargeStatsFragment();

    @ContributesAndroidInjector
    abstract ChargeSessionsFragment chargeSessionsFragment();

    @ContributesAndroidInjector
    abstract SessionExportFragment sessionExportFragment();

    @ContributesAndroidInjector
    abstract ChargingScheduleSlotsFragment chargingScheduleSlotsFragment();

    @Binds
    @IntoMap
    @ClassKey(ChargeHistoryViewModel.class)
    abstract ViewModel bindChargeHistoryViewModel(ChargeHistoryViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(ChargingScheduleViewModel.class)
    abstract ViewModel bindChargingScheduleViewModel(ChargingScheduleViewModel viewModel);
}
