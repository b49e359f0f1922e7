package app.di;

import androidx.lifecycle.ViewModel;

import java.text.DecimalFormat;

import javax.inject.Named;
import javax.inject.Singleton;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import app.departuretime.UpdateDepartureTimeFragment;
import app.departuretime.UpdateTopupAmountFragment;
import app.home.viewmodel.ChargeTimeViewModel;
import app.home.viewmodel.HomeScreenViewModel;
import app.home.viewmodel.TopUpAmountPromptViewModel;
import app.routines.CalroLorEditViewModel;
import app.routines.PreconditioningViewModel;
import app.routines.RoutinesViewModel;
import charge.rule.ui.EditRoutineFragment;
import charge.rule.ui.PreconditioningFragment;
import charge.rule.ui.RoutinesFragment;
import charging.DynamicChargingViewModel;
import charging.prompt.DynamicChargingIogPromptFragment;
import charging.prompt.DynamicChargingPromptFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.android.ContributesAndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import io.dalvevio.android.home.ui.HomeFragment;

/**
 * dagger-android injectors and view-model bindings of the home charging screen, its prompts and the charge rules (H1-H5, R1-R3): each screen that injects
 * itself gets its @Inject members (among them the view model factory) from here.
 */
@Module
public abstract class HomeInjectorsModule {

    @ContributesAndroidInjector
    abstract HomeFragment homeFragment();

    @ContributesAndroidInjector
    abstract UpdateDepartureTimeFragment updateDepartureTimeFragment();

    @ContributesAndroidInjector
    abstract UpdateTopupAmountFragment updateTopupAmountFragment();

    @ContributesAndroidInjector
    abstract DynamicChargingPromptFragment dynamicChargingPromptFragment();

    @ContributesAndroidInjector
    abstract DynamicChargingIogPromptFragment dynamicChargingIogPromptFragment();

    @ContributesAndroidInjector
    abstract RoutinesFragment routinesFragment();

    @ContributesAndroidInjector
    abstract EditRoutineFragment editRoutineFragment();

    @ContributesAndroidInjector
    abstract PreconditioningFragment preconditioningFragment();

    @Binds
    @IntoMap
    @ClassKey(HomeScreenViewModel.class)
    abstract ViewModel bindHomeScreenViewModel(HomeScreenViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(ChargeTimeViewModel.class)
    abstract ViewModel bindChargeTimeViewModel(ChargeTimeViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(TopUpAmountPromptViewModel.class)
    abstract ViewModel bindTopUpAmountPromptViewModel(TopUpAmountPromptViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(DynamicChargingViewModel.class)
    abstract ViewModel bindDynamicChargingViewModel(DynamicChargingViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(RoutinesViewModel.class)
    abstract ViewModel bindRoutinesViewModel(RoutinesViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(CalroLorEditViewModel.class)
    abstract ViewModel bindCalroLorEditViewModel(CalroLorEditViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(PreconditioningViewModel.class)
    abstract ViewModel bindPreconditioningViewModel(PreconditioningViewModel viewModel);

    /**
     * The home screen's bottom drawer: HomeScreenViewModel shows it and each drawer interactor (charge target, departure
     * time, max charge, max amps, select EV, top-up explainer) opens and closes it, so they all share one flow. Closed at first.
     */
    @Provides
    @Singleton
    static MutableStateFlow<HomeScreenViewModel.DrawerState> provideHomeDrawerState() {
        return StateFlowKt.MutableStateFlow(HomeScreenViewModel.Hidden.INSTANCE);
    }

    /** The screens' plain number format (0 to 1 fraction digits: kW, kWh, range), as the graph gave it unnamed. */
    @Provides
    static DecimalFormat provideDecimalFormat() {
        return app.di3.AppModule.Companion.provideOneDecimalFormat();
    }

}
