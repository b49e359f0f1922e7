/*
 * Static factory wiring the custom tariff API, local electricity store and string resolver into a
 * new TariffInfoRepository on each call.
 */
package app.electricity;

import welmerel.LocalizedStringResolver;

/**
 * Factory for creating the [TariffInfoRepository].
 */
public abstract class ElectricityProviderFactory implements dagger.internal.Factory {

    public static TariffInfoRepository create(
            CustomTariffApi api,
            ElectricityDataSource elecSource,
            LocalizedStringResolver stringResolver) {
        return new TariffInfoRepository(api, elecSource, stringResolver);
    }

}
