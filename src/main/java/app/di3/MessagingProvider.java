/*
 * Provides FirebaseMessaging through AppModule.Companion.provideFirebaseMessaging; it needs no
 * inputs and rejects a null result.
 */
package app.di3;

import com.google.firebase.messaging.FirebaseMessaging;

import dagger.internal.Factory;

public abstract class MessagingProvider implements Factory {
    public static FirebaseMessaging provideMessaging() {
        return (FirebaseMessaging) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.Companion.provideFirebaseMessaging());
    }
}
