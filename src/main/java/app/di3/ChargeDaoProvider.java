package app.di3;

import app.calrolor.CalroLorRepository2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.dalvevio.android.repo.db.AppDatabase;

public abstract class ChargeDaoProvider implements Factory {
    /**
     * Returns CalroLorRepository2, obtained from AppDatabase by AppModule. A null result throws
     * NullPointerException.
     */
    public static CalroLorRepository2 provideChargeDao(AppDatabase appDatabase) {
        return (CalroLorRepository2) Preconditions.checkNotNullFromProvides(AppModule.Companion.provideCalroLorDao(appDatabase));
    }
}
