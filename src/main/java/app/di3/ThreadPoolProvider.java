/*
 * Provides a MutableStateFlow and needs no inputs.
 */
package app.di3;

import dagger.internal.Factory;

import kotlinx.coroutines.flow.MutableStateFlow;

public abstract class ThreadPoolProvider implements Factory {
    /**
     * Returns the MutableStateFlow from AppModule.Companion.provideThreadPool, needing no inputs.
     */
    public static MutableStateFlow provideThreadPool() {
        // The flow comes from AppModule.Companion.provideAppStateFlow, and a null result throws
        // NullPointerException.
        return (MutableStateFlow) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.Companion.provideAppStateFlow());
    }
}
