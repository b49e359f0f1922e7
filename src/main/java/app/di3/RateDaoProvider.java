package app.di3;

import dagger.internal.e_2;

import app.electricity.TariffSource;
import io.dalvevio.android.repo.db.AppDatabase;

public abstract class RateDaoProvider implements e_2 {
    /**
     * Despite the name, returns a TariffSource obtained from the database.
     */
    public static TariffSource provideRateDao(AppDatabase database) {
        return (TariffSource) dagger.internal.d_2.e(AppModule.Companion.provideRateDao(database));
    }
}
