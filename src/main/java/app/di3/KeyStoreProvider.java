/*
 * Provides the java.security KeyStore from AppModule.Companion.provideKeyStore, with no inputs.
 */
package app.di3;

import dagger.internal.Factory;

import java.security.KeyStore;

public abstract class KeyStoreProvider implements Factory {
    public static KeyStore provideKeyStore() {
        return (KeyStore) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.Companion.provideKeyStore());
    }
}
