package app.di3;

import dagger.internal.e_2;

import javax.crypto.Cipher;

public abstract class CipherProvider implements e_2 {
    /**
     * Cipher comes from AppModule.Companion.provideCipher; takes no inputs.
     */
    public static Cipher provideCipher() {
        return (Cipher) dagger.internal.d_2.e(AppModule.Companion.provideCipher());
    }
}
