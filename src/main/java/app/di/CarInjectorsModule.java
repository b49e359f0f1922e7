/*
 * Dagger module for the car screens. It declares a dagger-android injector for each listed
 * fragment and adds each car view model to the ViewModel map under its own class. It also provides
 * the car list held for the app's lifetime and two providers built on CarRepository. A listed
 * fragment that asks dagger-android to inject it gets its @Inject members through the subcomponent
 * generated here.
 */
package app.di;

import androidx.lifecycle.ViewModel;

import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.inject.Singleton;

import app.account.UserRepository;
import app.car.state.CarBrandFlowProvider;
import app.car.state.PairingStatusProvider;
import app.di3.AppModule;
import io.dalvevio.android.car.model.Car;
import io.dalvevio.android.car.repo.CarRepository;

import app.car.edit.CarModelSelectViewModel;
import app.car.edit.CarSignInViewModel;
import app.car.edit.CustomCarViewModel;
import app.car.edit.ManageMyEVsViewModel;
import app.car.edit.MyEvViewModel;
import app.car.edit.PairEVViewModel;
import app.car.edit.ReconnectCarViewModel;
import car.ui.CarBrandsFragment;
import car.ui.CarConfigSuccessFragment;
import car.ui.CarUnpairSuccessFragment;
import car.ui.EvFragment;
import car.ui.ManageMyEVsFragment;
import car.ui.PairEVFragment;
import car.ui.ReconnectCarFragment;
import car.ui.SelectCarModelFragment;
import car.ui.SignInToCarFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.android.ContributesAndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import io.dalvevio.android.car.ui.CarWebSignInFragment;
import io.dalvevio.android.car.ui.TechSpecsMenuFragment;
import io.dalvevio.android.car.ui.UserDefinedCarFragment;

/**
 * dagger-android injectors and view-model bindings of the car screens (C1-C7): each screen that injects
 * itself gets its @Inject members (among them the view model factory) from here.
 */
@Module
public abstract class CarInjectorsModule {

    @ContributesAndroidInjector
    abstract CarBrandsFragment carBrandsFragment();

    @ContributesAndroidInjector
    abstract PairEVFragment pairEVFragment();

    @ContributesAndroidInjector
    abstract SignInToCarFragment signInToCarFragment();

    @ContributesAndroidInjector
    abstract CarWebSignInFragment carWebSignInFragment();

    @ContributesAndroidInjector
    abstract SelectCarModelFragment selectCarModelFragment();

    @ContributesAndroidInjector
    abstract UserDefinedCarFragment userDefinedCarFragment();

    @ContributesAndroidInjector
    abstract EvFragment evFragment();

    @ContributesAndroidInjector
    abstract ReconnectCarFragment reconnectCarFragment();

    @ContributesAndroidInjector
    abstract CarConfigSuccessFragment carConfigSuccessFragment();

    @ContributesAndroidInjector
    abstract CarUnpairSuccessFragment carUnpairSuccessFragment();

    @ContributesAndroidInjector
    abstract ManageMyEVsFragment manageMyEVsFragment();

    @ContributesAndroidInjector
    abstract TechSpecsMenuFragment techSpecsMenuFragment();

    @Binds @IntoMap @ClassKey(PairEVViewModel.class)
    abstract ViewModel bindPairEVViewModel(PairEVViewModel viewModel);

    @Binds @IntoMap @ClassKey(CarSignInViewModel.class)
    abstract ViewModel bindCarSignInViewModel(CarSignInViewModel viewModel);

    @Binds @IntoMap @ClassKey(CarModelSelectViewModel.class)
    abstract ViewModel bindCarModelSelectViewModel(CarModelSelectViewModel viewModel);

    @Binds @IntoMap @ClassKey(CustomCarViewModel.class)
    abstract ViewModel bindCustomCarViewModel(CustomCarViewModel viewModel);

    @Binds @IntoMap @ClassKey(MyEvViewModel.class)
    abstract ViewModel bindMyEvViewModel(MyEvViewModel viewModel);

    @Binds @IntoMap @ClassKey(ReconnectCarViewModel.class)
    abstract ViewModel bindReconnectCarViewModel(ReconnectCarViewModel viewModel);

    @Binds @IntoMap @ClassKey(ManageMyEVsViewModel.class)
    abstract ViewModel bindManageMyEVsViewModel(ManageMyEVsViewModel viewModel);

    /** The cars the last car-account sign-in returned: one list, refilled in place by the sign-in screens and read by model selection. */
    @Provides
    @Singleton
    static ArrayList<Car> provideCachedCars() {
        // The list starts empty. Being @Singleton, it is one instance for the component's life, so
        // its contents stay after the screen that filled it is gone.
        return new ArrayList<>();
    }

    /**
     * Unscoped: each injection point gets a new CarBrandFlowProvider wrapping the CarRepository
     * from the graph.
     */
    @Provides
    static CarBrandFlowProvider provideCarBrandFlowProvider(CarRepository carRepository) {
        return new CarBrandFlowProvider(carRepository);
    }

    /**
     * Also unscoped: a fresh PairingStatusProvider for each injection, built from the graph's
     * UserRepository and CarRepository.
     */
    @Provides
    static PairingStatusProvider providePairingStatusProvider(UserRepository userRepository, CarRepository carRepository) {
        return new PairingStatusProvider(userRepository, carRepository);
    }
}
