package app.di3;

import com.google.firebase.auth.FirebaseAuth;

import dagger.internal.e_2;

public abstract class AuthProvider implements e_2 {
    /**
     * FirebaseAuth comes from AppModule.Companion.provideAuth; takes no inputs.
     */
    public static FirebaseAuth provideAuth() {
        return (FirebaseAuth) dagger.internal.d_2.e(AppModule.Companion.provideAuth());
    }
}
