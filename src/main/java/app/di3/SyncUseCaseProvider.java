package app.di3;

import app.fenrania.FenraNiaApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public abstract class SyncUseCaseProvider implements Factory {
    /**
     * Returns FenraNiaApi from the Retrofit argument. A null result throws NullPointerException.
     */
    public static FenraNiaApi provideSyncUseCase(Retrofit retrofit) {
        return (FenraNiaApi) Preconditions.checkNotNullFromProvides(AppModule.Companion.provideFenraNiaApi(retrofit));
    }
}
