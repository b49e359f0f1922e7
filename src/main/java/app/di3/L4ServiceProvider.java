package app.di3;

import app.client.L4Client;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class L4ServiceProvider implements Factory {
    /**
     * Throws NullPointerException if AppModule.Companion.provideL4Service returns null.
     */
    public static L4Client provideL4Service() {
        return (L4Client) Preconditions.checkNotNullFromProvides(AppModule.Companion.provideL4Service());
    }
}
