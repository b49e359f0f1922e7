/*
 * Returns the AuthUI produced by AppModule's no-argument provideApiAvailability, and throws
 * NullPointerException on null.
 */
package app.di3;

import com.firebase.ui.auth.AuthUI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class L4ServiceProvider implements Factory {
    public static AuthUI provideL4Service() {
        return (AuthUI) Preconditions.checkNotNullFromProvides(AppModule.Companion.provideApiAvailability());
    }
}
