/*
 * provideTaskDao returns a CurrencyDao obtained through AppModule.Companion.provideCurrencyDao
 * from the given AppDatabase.
 */
package app.di3;

import dagger.internal.Factory;

import currency.CurrencyDao;
import io.dalvevio.android.repo.db.AppDatabase;

public abstract class TaskDaoProvider implements Factory {
    public static CurrencyDao provideTaskDao(AppDatabase database) {
        // A null result throws NullPointerException.
        return (CurrencyDao) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.Companion.provideCurrencyDao(database));
    }
}
