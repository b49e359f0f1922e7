/*
 * Static Dagger provider that gets the ChargeStatsDao from AppModule.Companion using the given
 * AppDatabase.
 */
package app.di3;

import dagger.internal.Factory;

import app.fake.sessions.ChargeStatsDao;
import io.dalvevio.android.repo.db.AppDatabase;

public abstract class AccountDaoProvider implements Factory {
    public static ChargeStatsDao provideAccountDao(AppDatabase database) {
        // A null result from the module throws NullPointerException.
        return (ChargeStatsDao) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.Companion.provideChargeStatsDao(database));
    }
}
