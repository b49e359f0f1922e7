package app.di3;

import app.messaging2.PushTokenApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import wc.t_2;

public abstract class SessionApiProvider implements Factory {
    /**
     * Returns PushTokenApi from the t_2 argument. A null result fails with NullPointerException.
     */
    public static PushTokenApi provideSessionApi(t_2 retrofit) {
        return (PushTokenApi) Preconditions.checkNotNullFromProvides(AppModule.Companion.provideSessionApi(retrofit));
    }
}
