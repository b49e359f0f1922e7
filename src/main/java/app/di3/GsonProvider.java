/*
 * Provides the Gson instance from AppModule.Companion.provideGson, with no inputs.
 */
package app.di3;

import com.google.gson.Gson;

import dagger.internal.Factory;

public abstract class GsonProvider implements Factory {
    public static Gson provideGson() {
        return (Gson) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.Companion.provideGson());
    }
}
