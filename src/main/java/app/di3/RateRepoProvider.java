package app.di3;

import dagger.internal.e_2;

import app.account.RateRepository;
import wc.t_2;

public abstract class RateRepoProvider implements e_2 {
    /**
     * RateRepository comes from AppModule.Companion.provideRateRepo using retrofit.
     */
    public static RateRepository provideRateRepo(t_2 retrofit) {
        return (RateRepository) dagger.internal.d_2.e(AppModule.Companion.provideRateRepo(retrofit));
    }
}
