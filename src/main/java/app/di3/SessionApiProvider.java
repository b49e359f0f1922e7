package app.di3;

import app.messaging2.PushTokenApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public abstract class SessionApiProvider implements Factory {
    /**
     * Returns PushTokenApi from the Retrofit argument. A null result fails with NullPointerException.
     */
    public static PushTokenApi provideSessionApi(Retrofit retrofit) {
        return (PushTokenApi) Preconditions.checkNotNullFromProvides(AppModule.Companion.providePushTokenApi(retrofit));
    }
}
