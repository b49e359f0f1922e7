/*
 * Static Dagger provider for a DispatcherProvider taken from AppModule.Companion.
 */
package app.di3;

import dagger.internal.Factory;

import app.coroutines.DispatcherProvider;

public abstract class ConfigProvider implements Factory {
    /**
     * DispatcherProvider comes from AppModule.Companion.provideConfig; takes no inputs.
     */
    public static DispatcherProvider provideConfig() {
        // The module method called here is provideDispatcherProvider, and a null return throws
        // NullPointerException.
        return (DispatcherProvider) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.Companion.provideDispatcherProvider());
    }
}
