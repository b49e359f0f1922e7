/*
 * Provides a CoroutineDispatcher by calling createDefaultJson through DefaultJsonHolder.INSTANCE,
 * which returns Dispatchers.Default.
 */
package app.di3;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

public abstract class JsonProvider implements Factory {
    public static CoroutineDispatcher provideJson() {
        // This provider goes through DefaultJsonHolder rather than AppModule.
        return (CoroutineDispatcher) dagger.internal.Preconditions.checkNotNullFromProvides(DefaultJsonHolder.INSTANCE.createDefaultJson());
    }
}
