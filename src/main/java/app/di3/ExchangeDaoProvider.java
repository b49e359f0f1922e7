package app.di3;

import dagger.internal.e_2;

import app.account.CountryDao;
import io.dalvevio.android.repo.db.AppDatabase;

public abstract class ExchangeDaoProvider implements e_2 {
    /**
     * Returns app.account.CountryDao, not the address.CountryDao RemoteSourceProvider gives.
     */
    public static CountryDao provideExchangeDao(AppDatabase database) {
        return (CountryDao) dagger.internal.d_2.e(AppModule.Companion.provideExchangeDao(database));
    }
}
