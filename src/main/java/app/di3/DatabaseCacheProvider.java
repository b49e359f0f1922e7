package app.di3;

import dagger.internal.e_2;

import app.electricity.CustomTariffApi;
import wc.t_2;

public abstract class DatabaseCacheProvider implements e_2 {
    /**
     * Despite the name, returns a CustomTariffApi built from retrofit.
     */
    public static CustomTariffApi provideDatabaseCache(t_2 retrofit) {
        return (CustomTariffApi) dagger.internal.d_2.e(AppModule.Companion.provideDatabaseCache(retrofit));
    }
}
