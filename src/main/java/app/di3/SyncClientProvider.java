package app.di3;

import dagger.internal.e_2;

import app.firmware.FirmwareApi;
import retrofit2.Retrofit;

public abstract class SyncClientProvider implements e_2 {
    /**
     * Despite the name, returns a FirmwareApi built from retrofit.
     */
    public static FirmwareApi provideSyncClient(Retrofit retrofit) {
        return (FirmwareApi) dagger.internal.d_2.e(AppModule.Companion.provideSyncClient(retrofit));
    }
}
