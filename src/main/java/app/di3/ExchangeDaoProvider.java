/*
 * Provides a CountryDao from AppModule.Companion.provideLegalAcceptanceDao using the given
 * AppDatabase.
 */
package app.di3;

import dagger.internal.Factory;

import address.CountryDao;
import io.dalvevio.android.repo.db.AppDatabase;

public abstract class ExchangeDaoProvider implements Factory {
    public static CountryDao provideExchangeDao(AppDatabase database) {
        // RemoteSourceProvider makes the same call.
        return (CountryDao) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.Companion.provideLegalAcceptanceDao(database));
    }
}
