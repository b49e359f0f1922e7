package app.di;

import androidx.lifecycle.ViewModel;

import app.help.HelpViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.android.ContributesAndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import help.ui.HelpFragment;
import io.dalvevio.android.NoInternetBTChargerActivity;
import io.dalvevio.android.car.ui.TechSpecsDetailFragment;
import io.dalvevio.android.common.ui.WebViewFragment;
import io.dalvevio.android.splash.ui.BetaWelcomeFragment;
import io.dalvevio.android.splash.ui.ForceUpdateFragment;
import io.dalvevio.android.splash.ui.SplashFragment;

/**
 * dagger-android injectors of the shell's screens: each fragment that injects itself
 * (app.di.BaseFragment, FragmentInjector) gets its @Inject members from the nearest
 * DispatchingAndroidInjector (SingleActivity's, else OhmeApp's), which both hold these.
 */
@Module
public abstract class ShellInjectorsModule {

    @ContributesAndroidInjector
    abstract SplashFragment splashFragment();

    @ContributesAndroidInjector
    abstract ForceUpdateFragment forceUpdateFragment();

    @ContributesAndroidInjector
    abstract BetaWelcomeFragment betaWelcomeFragment();

    @ContributesAndroidInjector
    abstract WebViewFragment webViewFragment();

    @ContributesAndroidInjector
    abstract TechSpecsDetailFragment techSpecsDetailFragment();

    @ContributesAndroidInjector
    abstract HelpFragment helpFragment();

    /** The offline Bluetooth shell injects itself through OhmeApp's injector (InjectionHelper). */
    @ContributesAndroidInjector
    abstract NoInternetBTChargerActivity noInternetBTChargerActivity();

    @Binds
    @IntoMap
    @ClassKey(HelpViewModel.class)
    abstract ViewModel bindHelpViewModel(HelpViewModel viewModel);
}
