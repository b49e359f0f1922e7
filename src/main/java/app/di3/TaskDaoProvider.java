package app.di3;

import dagger.internal.e_2;

import currency.CurrencyDao;
import io.dalvevio.android.repo.db.AppDatabase;

public abstract class TaskDaoProvider implements e_2 {
    /**
     * Despite the name, returns a currency.CurrencyDao obtained from the database.
     */
    public static CurrencyDao provideTaskDao(AppDatabase database) {
        return (CurrencyDao) dagger.internal.d_2.e(AppModule.Companion.provideTaskDao(database));
    }
}
