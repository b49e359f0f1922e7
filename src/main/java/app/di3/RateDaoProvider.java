/*
 * Provides a TariffSource from AppModule.Companion.provideTariffSource using the given
 * AppDatabase.
 */
package app.di3;

import dagger.internal.Factory;

import app.electricity.TariffSource;
import io.dalvevio.android.repo.db.AppDatabase;

public abstract class RateDaoProvider implements Factory {
    public static TariffSource provideRateDao(AppDatabase database) {
        // A null result throws NullPointerException.
        return (TariffSource) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.Companion.provideTariffSource(database));
    }
}
