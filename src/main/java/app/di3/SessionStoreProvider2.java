/*
 * Passes a ChargeSessionExportApi, preferences, a Context and a CoroutineScope, in that order, to
 * AppModule's selectChargeSessionSummaryService and returns the ChargeSessionExportApi it gives
 * back. The input and the result share that one type. A null result throws NullPointerException.
 */
package app.di3;

import android.content.Context;

import app.prefs.PreferencesRepository;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.dalvevio.android.sessions.repo.ChargeSessionExportApi;

public abstract class SessionStoreProvider2 implements Factory {
    public static ChargeSessionExportApi provideSessionStore(ChargeSessionExportApi chargeSessionExportApi, PreferencesRepository preferencesRepository, Context context, CoroutineScope coroutineScope) {
        return (ChargeSessionExportApi) Preconditions.checkNotNullFromProvides(AppModule.Companion.selectChargeSessionSummaryService(chargeSessionExportApi, preferencesRepository, context, coroutineScope));
    }
}
