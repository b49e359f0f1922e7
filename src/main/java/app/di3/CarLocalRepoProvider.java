/*
 * Supplies a CarRepositoryBase that AppModule's provideCarDao takes from AppDatabase;
 * checkNotNullFromProvides throws NullPointerException if that call returns null.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.dalvevio.android.car.repo.CarRepositoryBase;
import io.dalvevio.android.repo.db.AppDatabase;

public abstract class CarLocalRepoProvider implements Factory {
    public static CarRepositoryBase provideCarLocalRepo(AppDatabase appDatabase) {
        return (CarRepositoryBase) Preconditions.checkNotNullFromProvides(AppModule.Companion.provideCarDao(appDatabase));
    }
}
