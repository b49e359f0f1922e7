package app.di3;

import dagger.internal.e_2;

import address.HomeAddressDao;
import io.dalvevio.android.repo.db.AppDatabase;

public abstract class AppDaoProvider implements e_2 {
    /**
     * Despite the name, returns a HomeAddressDao obtained from the database.
     */
    public static HomeAddressDao provideAppDao(AppDatabase database) {
        return (HomeAddressDao) dagger.internal.d_2.e(AppModule.Companion.provideAppDao(database));
    }
}
