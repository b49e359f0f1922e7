/*
 * Returns a ChargeSync that AppModule's provideChargeDao builds from AppDatabase, and throws
 * NullPointerException if that call returns null.
 */
package app.di3;

import app.charge3.ChargeSync;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.dalvevio.android.repo.db.AppDatabase;

public abstract class SessionDaoProvider2 implements Factory {
    public static ChargeSync provideSessionDao(AppDatabase appDatabase) {
        return (ChargeSync) Preconditions.checkNotNullFromProvides(AppModule.Companion.provideChargeDao(appDatabase));
    }
}
