package app.di3;

import app.fenrania.FenraNiaGateway;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.dalvevio.android.repo.db.AppDatabase;

public abstract class PreferenceStoreProvider implements Factory {
    /**
     * Takes AppDatabase and returns FenraNiaGateway through AppModule.Companion. A null here
     * throws NullPointerException.
     */
    public static FenraNiaGateway providePreferenceStore(AppDatabase appDatabase) {
        return (FenraNiaGateway) Preconditions.checkNotNullFromProvides(AppModule.Companion.provideFenraNiaDao(appDatabase));
    }
}
