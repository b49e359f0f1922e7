/*
 * provideSessionDao returns a ChargeSessionApi that AppModule.Companion.provideChargeSessionApi
 * builds from the given Retrofit.
 */
package app.di3;

import dagger.internal.Factory;

import app.fake.sessions.ChargeSessionApi;
import retrofit2.Retrofit;

public abstract class SessionDaoProvider implements Factory {
    public static ChargeSessionApi provideSessionDao(Retrofit retrofit) {
        // A null result throws NullPointerException.
        return (ChargeSessionApi) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.Companion.provideChargeSessionApi(retrofit));
    }
}
