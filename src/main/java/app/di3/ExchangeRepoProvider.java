package app.di3;

import dagger.internal.e_2;

import app.account.ExchangeRepository;
import retrofit2.Retrofit;

public abstract class ExchangeRepoProvider implements e_2 {
    /**
     * ExchangeRepository comes from AppModule.Companion.provideExchangeRepo using retrofit.
     */
    public static ExchangeRepository provideExchangeRepo(Retrofit retrofit) {
        return (ExchangeRepository) dagger.internal.d_2.e(AppModule.Companion.provideExchangeRepo(retrofit));
    }
}
