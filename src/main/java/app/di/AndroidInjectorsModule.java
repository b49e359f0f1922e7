package app.di;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * dagger-android injectors of the classes Android creates (services, receivers) and of the worker
 * that AppWorkerFactory builds: each gets its @Inject members from OhmeApp's DispatchingAndroidInjector.
 */
@Module
public abstract class AndroidInjectorsModule {

    // FcmService, CustomNotificationListener (wait for SingleActivity) and CarInfoProcessingService/Worker
    // (wait for UserRepository's AccountRepository, which waits for ElectricityRepository) join here as they compile.
}
