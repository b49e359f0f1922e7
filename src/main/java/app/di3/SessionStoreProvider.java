package app.di3;

import dagger.internal.e_2;

import currency.CurrencyService;
import retrofit2.Retrofit;

public abstract class SessionStoreProvider implements e_2 {
    /**
     * Despite the name, returns a CurrencyService built from retrofit.
     */
    public static CurrencyService provideSessionStore(Retrofit retrofit) {
        return (CurrencyService) dagger.internal.d_2.e(AppModule.Companion.provideSessionStore(retrofit));
    }
}
