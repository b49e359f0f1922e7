package app.di3;

import app.settings.ApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public abstract class TelemetryProvider implements Factory {
    /**
     * Returns ApiClient from the Retrofit argument. A null result throws NullPointerException.
     */
    public static ApiClient provideTelemetry(Retrofit retrofit) {
        return (ApiClient) Preconditions.checkNotNullFromProvides(AppModule.Companion.provideApiClient(retrofit));
    }
}
