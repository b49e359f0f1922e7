/*
 * provideSessionStore returns a CurrencyService that AppModule.Companion.provideCurrencyService
 * builds from the given Retrofit.
 */
package app.di3;

import dagger.internal.Factory;

import currency.CurrencyService;
import retrofit2.Retrofit;

public abstract class SessionStoreProvider implements Factory {
    public static CurrencyService provideSessionStore(Retrofit retrofit) {
        // A null result throws NullPointerException.
        return (CurrencyService) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.Companion.provideCurrencyService(retrofit));
    }
}
