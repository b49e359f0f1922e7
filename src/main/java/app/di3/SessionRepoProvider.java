package app.di3;

import dagger.internal.e_2;

import io.dalvevio.android.sessions.repo.ChargeSessionExportApi;
import retrofit2.Retrofit;

public abstract class SessionRepoProvider implements e_2 {
    /**
     * Returns a ChargeSessionExportApi; a different result type fails the cast.
     */
    public static ChargeSessionExportApi provideSessionRepo(Retrofit retrofit) {
        return (ChargeSessionExportApi) dagger.internal.d_2.e(AppModule.Companion.provideSessionRepo(retrofit));
    }
}
