package app.di3;

import dagger.internal.e_2;

import app.data.BackendApi;
import retrofit2.Retrofit;

public abstract class SyncSettingsProvider implements e_2 {
    /**
     * Despite the name, returns a BackendApi built from retrofit.
     */
    public static BackendApi provideSyncSettings(Retrofit retrofit) {
        return (BackendApi) dagger.internal.d_2.e(AppModule.Companion.provideSyncSettings(retrofit));
    }
}
