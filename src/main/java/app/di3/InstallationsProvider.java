package app.di3;

import com.google.firebase.installations.FirebaseInstallations;

import dagger.internal.e_2;

public abstract class InstallationsProvider implements e_2 {
    /**
     * FirebaseInstallations comes from AppModule.Companion.provideInstallations; takes no inputs.
     */
    public static FirebaseInstallations provideInstallations() {
        return (FirebaseInstallations) dagger.internal.d_2.e(AppModule.Companion.provideInstallations());
    }
}
