/*
 * provideSyncSettings returns a BackendApi that AppModule.Companion.provideBackendApi builds from
 * the given Retrofit, rejecting a null result.
 */
package app.di3;

import dagger.internal.Factory;

import app.data.BackendApi;
import retrofit2.Retrofit;

public abstract class SyncSettingsProvider implements Factory {
    public static BackendApi provideSyncSettings(Retrofit retrofit) {
        return (BackendApi) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.Companion.provideBackendApi(retrofit));
    }
}
