package app.di3;

import app.fenrania.FenraNiaWifiApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import wc.t_2;

public abstract class SessionUseCaseProvider implements Factory {
    /**
     * Returns FenraNiaWifiApi, separate from SyncUseCaseProvider's FenraNiaApi, from the
     * same t_2.
     */
    public static FenraNiaWifiApi provideSessionUseCase(t_2 retrofit) {
        return (FenraNiaWifiApi) Preconditions.checkNotNullFromProvides(AppModule.Companion.provideSessionUseCase(retrofit));
    }
}
