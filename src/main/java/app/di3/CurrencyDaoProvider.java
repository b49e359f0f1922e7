package app.di3;

import dagger.internal.e_2;

import app.electricity.ElectricityDataSource;
import io.dalvevio.android.repo.db.AppDatabase;

public abstract class CurrencyDaoProvider implements e_2 {
    /**
     * Despite the name, returns an ElectricityDataSource obtained from the database.
     */
    public static ElectricityDataSource provideCurrencyDao(AppDatabase database) {
        return (ElectricityDataSource) dagger.internal.d_2.e(AppModule.Companion.provideCurrencyDao(database));
    }
}
