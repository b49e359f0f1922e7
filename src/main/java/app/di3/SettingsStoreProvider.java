package app.di3;

import dagger.internal.e_2;

import app.settings.SettingsStore;
import wc.t_2;

public abstract class SettingsStoreProvider implements e_2 {
    /**
     * SettingsStore comes from AppModule.Companion.provideSettingsStore using retrofit.
     */
    public static SettingsStore provideSettingsStore(t_2 retrofit) {
        return (SettingsStore) dagger.internal.d_2.e(AppModule.Companion.provideSettingsStore(retrofit));
    }
}
