package app.di3;

import dagger.internal.e_2;

import app.electricity.CustomTariffApi;
import retrofit2.Retrofit;

public abstract class DatabaseCacheProvider implements e_2 {
    /**
     * Despite the name, returns a CustomTariffApi built from retrofit.
     */
    public static CustomTariffApi provideDatabaseCache(Retrofit retrofit) {
        return (CustomTariffApi) dagger.internal.d_2.e(AppModule.Companion.provideDatabaseCache(retrofit));
    }
}
