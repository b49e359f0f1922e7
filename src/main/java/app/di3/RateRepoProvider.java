/*
 * Static Dagger provider that returns a ProfileApi built from Retrofit.
 */
package app.di3;

import dagger.internal.Factory;

import app.account.ProfileApi;
import retrofit2.Retrofit;

public abstract class RateRepoProvider implements Factory {
    /**
     * ProfileApi comes from AppModule.Companion.provideRateRepo using retrofit.
     */
    public static ProfileApi provideRateRepo(Retrofit retrofit) {
        // The call made here is provideCountryService, not the provideProfileApi that
        // ExchangeRepoProvider uses.
        return (ProfileApi) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.Companion.provideCountryService(retrofit));
    }
}
