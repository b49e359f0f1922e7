/*
 * Hands out the LegalDocumentDao that AppModule's provideLegalDocumentDao derives from
 * AppDatabase; a null return surfaces as NullPointerException from the Dagger check.
 */
package app.di3;

import app.legal.data.LegalDocumentDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.dalvevio.android.repo.db.AppDatabase;

public abstract class DatabaseRepoProvider implements Factory {
    public static LegalDocumentDao provideDatabaseRepo(AppDatabase appDatabase) {
        return (LegalDocumentDao) Preconditions.checkNotNullFromProvides(AppModule.Companion.provideLegalDocumentDao(appDatabase));
    }
}
