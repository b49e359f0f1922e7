package app.di3;

import dagger.internal.e_2;

import app.fake.sessions.ChargeSessionApi;
import retrofit2.Retrofit;

public abstract class SessionDaoProvider implements e_2 {
    /**
     * Despite the name, returns a ChargeSessionApi built from retrofit.
     */
    public static ChargeSessionApi provideSessionDao(Retrofit retrofit) {
        return (ChargeSessionApi) dagger.internal.d_2.e(AppModule.Companion.provideSessionDao(retrofit));
    }
}
