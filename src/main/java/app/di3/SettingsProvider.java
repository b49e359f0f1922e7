package app.di3;

import dagger.internal.e_2;

import app.util.map.AppCoroutineScope;

public abstract class SettingsProvider implements e_2 {
    /**
     * Uses DefaultSettingsHolder rather than AppModule.Companion, unlike most providers here.
     */
    public static AppCoroutineScope provideSettings() {
        return (AppCoroutineScope) dagger.internal.d_2.e(DefaultSettingsHolder.INSTANCE.createDefaultSettings());
    }
}
