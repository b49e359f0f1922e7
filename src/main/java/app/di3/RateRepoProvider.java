package app.di3;

import dagger.internal.e_2;

import app.account.RateRepository;
import retrofit2.Retrofit;

public abstract class RateRepoProvider implements e_2 {
    /**
     * RateRepository comes from AppModule.Companion.provideRateRepo using retrofit.
     */
    public static RateRepository provideRateRepo(Retrofit retrofit) {
        return (RateRepository) dagger.internal.d_2.e(AppModule.Companion.provideRateRepo(retrofit));
    }
}
