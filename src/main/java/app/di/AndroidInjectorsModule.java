package app.di;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;
import io.dalvevio.android.messaging.CustomNotificationListener;
import io.dalvevio.android.messaging.FcmService;

/**
 * dagger-android injectors of the classes Android creates (services, receivers) and of the worker
 * that AppWorkerFactory builds: each gets its @Inject members from OhmeApp's DispatchingAndroidInjector.
 */
@Module(includes = {ShellInjectorsModule.class, HomeInjectorsModule.class, TariffInjectorsModule.class, CarInjectorsModule.class,
        ChargerInjectorsModule.class, AccountInjectorsModule.class, SessionInjectorsModule.class})
public abstract class AndroidInjectorsModule {

    @ContributesAndroidInjector
    abstract FcmService fcmService();

    @ContributesAndroidInjector
    abstract CustomNotificationListener customNotificationListener();

    @ContributesAndroidInjector
    abstract io.dalvevio.android.sessions.repo.ChargeSessionDownloadService chargeSessionDownloadService();

    @ContributesAndroidInjector
    abstract io.dalvevio.android.car.repo.CarInfoProcessingWorker carInfoProcessingWorker();

    @ContributesAndroidInjector
    abstract io.dalvevio.android.car.repo.CarInfoProcessingService carInfoProcessingService();
}
