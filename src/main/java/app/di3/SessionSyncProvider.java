package app.di3;

import dagger.internal.e_2;

import app.electricity.ElectricityTariffApi;
import wc.t_2;

public abstract class SessionSyncProvider implements e_2 {
    /**
     * Despite the name, returns an ElectricityTariffApi built from retrofit.
     */
    public static ElectricityTariffApi provideSessionSync(t_2 retrofit) {
        return (ElectricityTariffApi) dagger.internal.d_2.e(AppModule.Companion.provideSessionSync(retrofit));
    }
}
