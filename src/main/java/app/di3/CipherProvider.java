/*
 * Provides the javax.crypto Cipher that AppModule.Companion.provideAesCipher builds and takes no
 * arguments.
 */
package app.di3;

import dagger.internal.Factory;

import javax.crypto.Cipher;

public abstract class CipherProvider implements Factory {
    public static Cipher provideCipher() {
        return (Cipher) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.Companion.provideAesCipher());
    }
}
