package app.di3;

import dagger.internal.e_2;

import address.CountryDao;
import io.dalvevio.android.repo.db.AppDatabase;

public abstract class RemoteSourceProvider implements e_2 {
    /**
     * Returns address.CountryDao, not the app.account.CountryDao ExchangeDaoProvider gives.
     */
    public static CountryDao provideRemoteSource(AppDatabase database) {
        return (CountryDao) dagger.internal.d_2.e(AppModule.Companion.provideRemoteSource(database));
    }
}
