package app.di3;

import dagger.internal.e_2;

import app.fake.sessions.ChargeStatsDao;
import io.dalvevio.android.repo.db.AppDatabase;

public abstract class AccountDaoProvider implements e_2 {
    /**
     * Despite the name, returns a ChargeStatsDao obtained from the database.
     */
    public static ChargeStatsDao provideAccountDao(AppDatabase database) {
        return (ChargeStatsDao) dagger.internal.d_2.e(AppModule.Companion.provideAccountDao(database));
    }
}
