package app.di;

import dagger.Module;

/**
 * dagger-android injectors and view-model bindings of the home charging screen, its prompts and the charge rules (H1-H5, R1-R3): each screen that injects
 * itself gets its @Inject members (among them the view model factory) from here.
 */
@Module
public abstract class HomeInjectorsModule {
}
