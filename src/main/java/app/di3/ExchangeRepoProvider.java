/*
 * Static Dagger provider that returns a ProfileApi built from Retrofit.
 */
package app.di3;

import dagger.internal.Factory;

import app.account.ProfileApi;
import retrofit2.Retrofit;

public abstract class ExchangeRepoProvider implements Factory {
    /**
     * ProfileApi comes from AppModule.Companion.provideExchangeRepo using retrofit.
     */
    public static ProfileApi provideExchangeRepo(Retrofit retrofit) {
        // The module method invoked here is provideProfileApi, and a null result throws
        // NullPointerException.
        return (ProfileApi) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.Companion.provideProfileApi(retrofit));
    }
}
