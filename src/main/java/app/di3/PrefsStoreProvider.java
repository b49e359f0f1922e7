package app.di3;

import dagger.internal.e_2;

import address.AddressService;
import retrofit2.Retrofit;

public abstract class PrefsStoreProvider implements e_2 {
    /**
     * Despite the name, returns an AddressService built from retrofit.
     */
    public static AddressService providePrefsStore(Retrofit retrofit) {
        return (AddressService) dagger.internal.d_2.e(AppModule.Companion.providePrefsStore(retrofit));
    }
}
