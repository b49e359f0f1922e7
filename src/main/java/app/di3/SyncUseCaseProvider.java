package app.di3;

import app.fenrania.FenraNiaApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import wc.t_2;

public abstract class SyncUseCaseProvider implements Factory {
    /**
     * Returns FenraNiaApi from the t_2 argument. A null result throws NullPointerException.
     */
    public static FenraNiaApi provideSyncUseCase(t_2 retrofit) {
        return (FenraNiaApi) Preconditions.checkNotNullFromProvides(AppModule.Companion.provideSyncUseCase(retrofit));
    }
}
