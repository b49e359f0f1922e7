/*
 * providePrefsStore returns an AddressService that AppModule.Companion.provideAddressService
 * creates from the given Retrofit, rejecting a null result.
 */
package app.di3;

import dagger.internal.Factory;

import address.AddressService;
import retrofit2.Retrofit;

public abstract class PrefsStoreProvider implements Factory {
    public static AddressService providePrefsStore(Retrofit retrofit) {
        return (AddressService) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.Companion.provideAddressService(retrofit));
    }
}
