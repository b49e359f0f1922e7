package app.di3;

import dagger.internal.e_2;

import io.dalvevio.android.sessions.repo.ChargeSessionExportApi;
import wc.t_2;

public abstract class SessionRepoProvider implements e_2 {
    /**
     * Returns a ChargeSessionExportApi; a different result type fails the cast.
     */
    public static ChargeSessionExportApi provideSessionRepo(t_2 retrofit) {
        return (ChargeSessionExportApi) dagger.internal.d_2.e(AppModule.Companion.provideSessionRepo(retrofit));
    }
}
