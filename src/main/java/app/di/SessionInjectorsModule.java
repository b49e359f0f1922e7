package app.di;

import dagger.Module;

/**
 * dagger-android injectors and view-model bindings of the charge sessions and usage screens (U1-U4): each screen that injects
 * itself gets its @Inject members (among them the view model factory) from here.
 */
@Module
public abstract class SessionInjectorsModule {
}
