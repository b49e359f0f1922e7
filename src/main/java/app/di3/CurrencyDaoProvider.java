/*
 * Static provider whose provideCurrencyDao returns an ElectricityDataSource from
 * AppModule.Companion.provideElectricityDataSource, called with the database.
 */
package app.di3;

import dagger.internal.Factory;

import app.electricity.ElectricityDataSource;
import io.dalvevio.android.repo.db.AppDatabase;

public abstract class CurrencyDaoProvider implements Factory {
    public static ElectricityDataSource provideCurrencyDao(AppDatabase database) {
        // A null from the module throws NullPointerException.
        return (ElectricityDataSource) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.Companion.provideElectricityDataSource(database));
    }
}
