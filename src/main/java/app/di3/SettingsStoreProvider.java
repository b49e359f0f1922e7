package app.di3;

import dagger.internal.e_2;

import app.settings.SettingsStore;
import retrofit2.Retrofit;

public abstract class SettingsStoreProvider implements e_2 {
    /**
     * SettingsStore comes from AppModule.Companion.provideSettingsStore using retrofit.
     */
    public static SettingsStore provideSettingsStore(Retrofit retrofit) {
        return (SettingsStore) dagger.internal.d_2.e(AppModule.Companion.provideSettingsStore(retrofit));
    }
}
