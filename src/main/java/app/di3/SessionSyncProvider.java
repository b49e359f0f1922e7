package app.di3;

import dagger.internal.e_2;

import app.electricity.ElectricityTariffApi;
import retrofit2.Retrofit;

public abstract class SessionSyncProvider implements e_2 {
    /**
     * Despite the name, returns an ElectricityTariffApi built from retrofit.
     */
    public static ElectricityTariffApi provideSessionSync(Retrofit retrofit) {
        return (ElectricityTariffApi) dagger.internal.d_2.e(AppModule.Companion.provideSessionSync(retrofit));
    }
}
