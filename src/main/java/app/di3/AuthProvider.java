/*
 * Static Dagger provider that hands out the FirebaseAuth from
 * AppModule.Companion.provideFirebaseAuth and takes no inputs.
 */
package app.di3;

import com.google.firebase.auth.FirebaseAuth;

import dagger.internal.Factory;

public abstract class AuthProvider implements Factory {
    public static FirebaseAuth provideAuth() {
        return (FirebaseAuth) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.Companion.provideFirebaseAuth());
    }
}
