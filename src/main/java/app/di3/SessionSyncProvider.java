/*
 * Provides an ElectricityTariffApi that AppModule.Companion.provideElectricityTariffApi builds
 * from the given Retrofit.
 */
package app.di3;

import dagger.internal.Factory;

import app.electricity.ElectricityTariffApi;
import retrofit2.Retrofit;

public abstract class SessionSyncProvider implements Factory {
    public static ElectricityTariffApi provideSessionSync(Retrofit retrofit) {
        // A null result is rejected before the cast.
        return (ElectricityTariffApi) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.Companion.provideElectricityTariffApi(retrofit));
    }
}
