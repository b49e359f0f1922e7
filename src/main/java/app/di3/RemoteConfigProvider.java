/*
 * Returns the FirebaseRemoteConfig that AppModule's provideRemoteConfig yields, taking no inputs;
 * a null result throws NullPointerException.
 */
package app.di3;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class RemoteConfigProvider implements Factory {
    public static FirebaseRemoteConfig provideRemoteConfig() {
        return (FirebaseRemoteConfig) Preconditions.checkNotNullFromProvides(AppModule.Companion.provideRemoteConfig());
    }
}
