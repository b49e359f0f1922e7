package app.di;

import androidx.lifecycle.ViewModel;

import account.settings.AccountSettingsViewModel;
import app.charge.state.BetaEnvironmentCheck;
import app.charge.state.ConnectingState;
import app.charge.state.ContentViewHost;
import app.charge.state.HostnamePreference;
import app.settings2.SettingsFragment;
import app.setup.ui.LegalDocumentsFragment;
import app.setup.ui.ProfileSetupFragment;
import app.setup.ui.WelcomeFragment;
import dagger.Binds;
import dagger.Module;
import dagger.android.ContributesAndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import io.dalvevio.android.address.ui.AddressFragment;
import io.dalvevio.android.user.ui.AccountDetailsFragment;
import io.dalvevio.android.user.ui.ChangePasswordFragment;
import io.dalvevio.android.user.ui.DevAuthFragment;
import setup.viewmodel.WelcomeViewModel;

/**
 * dagger-android injectors and view-model bindings of onboarding, account and settings (A1-A8): each screen that injects
 * itself gets its @Inject members (among them the view model factory) from here.
 */
@Module
public abstract class AccountInjectorsModule {

    @ContributesAndroidInjector
    abstract WelcomeFragment welcomeFragment();

    @ContributesAndroidInjector
    abstract LegalDocumentsFragment legalDocumentsFragment();

    @ContributesAndroidInjector
    abstract ProfileSetupFragment profileSetupFragment();

    @ContributesAndroidInjector
    abstract AddressFragment addressFragment();

    @ContributesAndroidInjector
    abstract AccountDetailsFragment accountDetailsFragment();

    @ContributesAndroidInjector
    abstract ChangePasswordFragment changePasswordFragment();

    @ContributesAndroidInjector
    abstract SettingsFragment settingsFragment();

    @ContributesAndroidInjector
    abstract DevAuthFragment devAuthFragment();

    /** Whether the app talks to the beta backend (welcome and settings show the environment). */
    @Binds
    abstract ContentViewHost bindBetaEnvironmentCheck(BetaEnvironmentCheck check);

    /** The backend host name the welcome and settings screens show. */
    @Binds
    abstract ConnectingState bindHostnamePreference(HostnamePreference hostname);

    @Binds
    @IntoMap
    @ClassKey(WelcomeViewModel.class)
    abstract ViewModel bindWelcomeViewModel(WelcomeViewModel viewModel);

    @Binds
    @IntoMap
    @ClassKey(AccountSettingsViewModel.class)
    abstract ViewModel bindAccountSettingsViewModel(AccountSettingsViewModel viewModel);
}
