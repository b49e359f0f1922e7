package app.di3;

import app.settings.ApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import wc.t_2;

public abstract class TelemetryProvider implements Factory {
    /**
     * Returns ApiClient from the t_2 argument. A null result throws NullPointerException.
     */
    public static ApiClient provideTelemetry(t_2 retrofit) {
        return (ApiClient) Preconditions.checkNotNullFromProvides(AppModule.Companion.provideTelemetry(retrofit));
    }
}
