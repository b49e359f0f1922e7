package app.di3;

import app.charge3.ChargeApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public abstract class SessionRepoProvider2 implements Factory {
    /**
     * Returns ChargeApi from the Retrofit argument. A null result throws NullPointerException.
     */
    public static ChargeApi provideSessionRepo(Retrofit retrofit) {
        return (ChargeApi) Preconditions.checkNotNullFromProvides(AppModule.Companion.provideChargeApi(retrofit));
    }
}
