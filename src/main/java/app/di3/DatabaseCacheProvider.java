/*
 * provideDatabaseCache builds a CustomTariffApi from the given Retrofit through
 * AppModule.Companion.provideCustomTariffApi.
 */
package app.di3;

import dagger.internal.Factory;

import app.electricity.CustomTariffApi;
import retrofit2.Retrofit;

public abstract class DatabaseCacheProvider implements Factory {
    public static CustomTariffApi provideDatabaseCache(Retrofit retrofit) {
        // The non-null check runs before the cast.
        return (CustomTariffApi) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.Companion.provideCustomTariffApi(retrofit));
    }
}
