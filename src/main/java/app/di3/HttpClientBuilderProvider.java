/*
 * Builds an OkHttpClient.Builder through AppModule's provideDefaultClient from Firebase auth, an
 * error reporter, a config source, preferences and a Context, passed on in their declared order.
 * AuthClientBuilderProvider accepts the same five inputs but calls provideLongTimeoutClient. A
 * null builder throws NullPointerException.
 */
package app.di3;

import android.content.Context;

import app.data.ConfigSource;

import app.prefs.PreferencesRepository;

import com.google.firebase.auth.FirebaseAuth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import logging.ErrorReporter;

import okhttp3.OkHttpClient;

public abstract class HttpClientBuilderProvider implements Factory {
    public static OkHttpClient.Builder provideHttpClientBuilder(FirebaseAuth firebaseAuth, ErrorReporter errorReporter2, ConfigSource configSource, PreferencesRepository preferencesRepository, Context context) {
        return (OkHttpClient.Builder) Preconditions.checkNotNullFromProvides(AppModule.Companion.provideDefaultClient(firebaseAuth, errorReporter2, configSource, preferencesRepository, context));
    }
}
