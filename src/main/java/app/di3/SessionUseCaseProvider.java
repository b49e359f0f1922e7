/*
 * Derives a FenraNiaWifiApi from a Retrofit through AppModule's provideFenraNiaWifiApi;
 * checkNotNullFromProvides turns a null return into NullPointerException.
 */
package app.di3;

import app.fenrania.FenraNiaWifiApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public abstract class SessionUseCaseProvider implements Factory {
    /**
     * Returns FenraNiaWifiApi, separate from SyncUseCaseProvider's FenraNiaApi, from the
     * same Retrofit.
     */
    public static FenraNiaWifiApi provideSessionUseCase(Retrofit retrofit) {
        return (FenraNiaWifiApi) Preconditions.checkNotNullFromProvides(AppModule.Companion.provideFenraNiaWifiApi(retrofit));
    }
}
