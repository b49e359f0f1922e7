/*
 * Supplies a HomeAddressDao by passing the given AppDatabase to
 * AppModule.Companion.provideHomeAddressDao.
 */
package app.di3;

import dagger.internal.Factory;

import address.HomeAddressDao;
import io.dalvevio.android.repo.db.AppDatabase;

public abstract class AppDaoProvider implements Factory {
    public static HomeAddressDao provideAppDao(AppDatabase database) {
        // A null DAO throws NullPointerException.
        return (HomeAddressDao) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.Companion.provideHomeAddressDao(database));
    }
}
