/*
 * provideSyncClient returns a FirmwareApi that AppModule.Companion.provideFirmwareApi builds from
 * the given Retrofit, rejecting a null result.
 */
package app.di3;

import dagger.internal.Factory;

import app.firmware.FirmwareApi;
import retrofit2.Retrofit;

public abstract class SyncClientProvider implements Factory {
    public static FirmwareApi provideSyncClient(Retrofit retrofit) {
        return (FirmwareApi) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.Companion.provideFirmwareApi(retrofit));
    }
}
