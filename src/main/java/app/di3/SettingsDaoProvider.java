package app.di3;

import app.calrolor.CalroLorApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import wc.t_2;

public abstract class SettingsDaoProvider implements Factory {
    /**
     * Returns CalroLorApi from the t_2 argument. A null result throws NullPointerException.
     */
    public static CalroLorApi provideSettingsDao(t_2 retrofit) {
        return (CalroLorApi) Preconditions.checkNotNullFromProvides(AppModule.Companion.provideSettingsDao(retrofit));
    }
}
