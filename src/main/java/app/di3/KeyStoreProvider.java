package app.di3;

import dagger.internal.e_2;

import java.security.KeyStore;

public abstract class KeyStoreProvider implements e_2 {
    /**
     * KeyStore comes from AppModule.Companion.provideKeyStore; takes no inputs.
     */
    public static KeyStore provideKeyStore() {
        return (KeyStore) dagger.internal.d_2.e(AppModule.Companion.provideKeyStore());
    }
}
