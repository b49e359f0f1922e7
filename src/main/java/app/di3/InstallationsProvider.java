/*
 * Provides FirebaseInstallations from AppModule.Companion.provideFirebaseInstallations; it takes
 * no inputs and throws NullPointerException on a null result.
 */
package app.di3;

import com.google.firebase.installations.FirebaseInstallations;

import dagger.internal.Factory;

public abstract class InstallationsProvider implements Factory {
    public static FirebaseInstallations provideInstallations() {
        return (FirebaseInstallations) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.Companion.provideFirebaseInstallations());
    }
}
