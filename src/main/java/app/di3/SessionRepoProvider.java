/*
 * Provides a ChargeSessionExportApi from Retrofit through
 * AppModule.Companion.provideChargeSessionSummaryService.
 */
package app.di3;

import dagger.internal.Factory;

import io.dalvevio.android.sessions.repo.ChargeSessionExportApi;
import retrofit2.Retrofit;

public abstract class SessionRepoProvider implements Factory {
    public static ChargeSessionExportApi provideSessionRepo(Retrofit retrofit) {
        // The module result is cast to ChargeSessionExportApi after the null check.
        return (ChargeSessionExportApi) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.Companion.provideChargeSessionSummaryService(retrofit));
    }
}
