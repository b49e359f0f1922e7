/*
 * Gets a NextSessionDao from AppDatabase through AppModule's provideNextSessionDao; a null value
 * makes checkNotNullFromProvides throw NullPointerException.
 */
package app.di3;

import app.calrolor.NextSessionDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.dalvevio.android.repo.db.AppDatabase;

public abstract class HistoryDaoProvider implements Factory {
    public static NextSessionDao provideHistoryDao(AppDatabase appDatabase) {
        return (NextSessionDao) Preconditions.checkNotNullFromProvides(AppModule.Companion.provideNextSessionDao(appDatabase));
    }
}
