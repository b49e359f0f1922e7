package app.di3;

import app.calrolor.CalroLorApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public abstract class SettingsDaoProvider implements Factory {
    /**
     * Returns CalroLorApi from the Retrofit argument. A null result throws NullPointerException.
     */
    public static CalroLorApi provideSettingsDao(Retrofit retrofit) {
        return (CalroLorApi) Preconditions.checkNotNullFromProvides(AppModule.Companion.provideCalroLorApi(retrofit));
    }
}
