package app.di;

import dagger.Module;

/**
 * dagger-android injectors and view-model bindings of the charger screens (D1-D7): each screen that injects
 * itself gets its @Inject members (among them the view model factory) from here.
 */
@Module
public abstract class ChargerInjectorsModule {
}
