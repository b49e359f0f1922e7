/*
 * Exposes a static factory that asks AppModule's companion for a PreviousChargeDao built from the
 * given AppDatabase, and rejects a null result with NullPointerException.
 */
package app.di3;

import app.fake.sessions.PreviousChargeDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.dalvevio.android.repo.db.AppDatabase;

public abstract class AlertDaoProvider implements Factory {
    public static PreviousChargeDao provideAlertDao(AppDatabase appDatabase) {
        return (PreviousChargeDao) Preconditions.checkNotNullFromProvides(AppModule.Companion.providePreviousChargeDao(appDatabase));
    }
}
