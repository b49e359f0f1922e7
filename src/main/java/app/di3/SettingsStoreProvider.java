/*
 * Static Dagger provider for an ApiClient created from Retrofit.
 */
package app.di3;

import dagger.internal.Factory;

import app.settings.ApiClient;
import retrofit2.Retrofit;

public abstract class SettingsStoreProvider implements Factory {
    /**
     * ApiClient comes from AppModule.Companion.provideSettingsStore using retrofit.
     */
    public static ApiClient provideSettingsStore(Retrofit retrofit) {
        // It calls AppModule.Companion.provideSettingsApi, and a null result throws
        // NullPointerException.
        return (ApiClient) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.Companion.provideSettingsApi(retrofit));
    }
}
