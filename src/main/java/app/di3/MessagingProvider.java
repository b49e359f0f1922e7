package app.di3;

import com.google.firebase.messaging.FirebaseMessaging;

import dagger.internal.e_2;

public abstract class MessagingProvider implements e_2 {
    /**
     * FirebaseMessaging comes from AppModule.Companion.provideMessaging; takes no inputs.
     */
    public static FirebaseMessaging provideMessaging() {
        return (FirebaseMessaging) dagger.internal.d_2.e(AppModule.Companion.provideMessaging());
    }
}
