package app.di3;

import app.charge3.ChargeApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import wc.t_2;

public abstract class SessionRepoProvider2 implements Factory {
    /**
     * Returns ChargeApi from the t_2 argument. A null result throws NullPointerException.
     */
    public static ChargeApi provideSessionRepo(t_2 retrofit) {
        return (ChargeApi) Preconditions.checkNotNullFromProvides(AppModule.Companion.provideSessionRepo(retrofit));
    }
}
