/*
 * Provides a CoroutineScope and needs no inputs.
 */
package app.di3;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineScope;

public abstract class JsonSerializerProvider implements Factory {
    /**
     * Returns the CoroutineScope from AppModule.Companion.provideJsonSerializer, needing no inputs.
     */
    public static CoroutineScope provideJsonSerializer() {
        // The scope comes from AppModule.Companion.moduleCoroutineScope, and a null return throws
        // NullPointerException.
        return (CoroutineScope) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.Companion.moduleCoroutineScope());
    }
}
