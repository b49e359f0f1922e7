package app.di;

import javax.inject.Singleton;

import androidx.lifecycle.ViewModelProvider;

import app.di3.AppModule;
import app.di3.DefaultJsonHolder;
import app.di3.ViewModelModule;
import dagger.Component;
import dagger.android.support.AndroidSupportInjectionModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

/**
 * The app's object graph. Dagger generates DaggerAppComponent from it; OhmeBaseApplication builds
 * it once (through Hilt's ApplicationComponentManager) and injects OhmeApp with it. Activities,
 * fragments, services, receivers and workers get their members through dagger-android's
 * DispatchingAndroidInjector (AndroidSupportInjectionModule), which OhmeApp holds.
 */
@Singleton
@Component(modules = {
        ApplicationContextModule.class,
        AndroidSupportInjectionModule.class,
        AppModule.class,
        DefaultJsonHolder.class,
        AndroidInjectorsModule.class,
        ViewModelModule.class,
})
public interface AppComponent extends AppInjector, SplashActivityInjector, SingleActivityInjector,
        app.setup.ui.SetupActivityInjector {

    /** The screens' view model factory (WorkManagerHolder over ViewModelModule's map). */
    ViewModelProvider.Factory viewModelFactory();

    @Component.Builder
    interface Builder {
        /** The application, as Hilt's ApplicationContextModule provides it (Context, Application). */
        Builder appModule(ApplicationContextModule module);

        AppComponent build();
    }
}
