package app.di3;

import dagger.internal.e_2;

import address.AddressService;
import wc.t_2;

public abstract class PrefsStoreProvider implements e_2 {
    /**
     * Despite the name, returns an AddressService built from retrofit.
     */
    public static AddressService providePrefsStore(t_2 retrofit) {
        return (AddressService) dagger.internal.d_2.e(AppModule.Companion.providePrefsStore(retrofit));
    }
}
