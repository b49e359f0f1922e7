/*
 * Builds an OkHttpClient.Builder through AppModule's provideLongTimeoutClient, passing on its five
 * inputs in their declared order. HttpClientBuilderProvider takes the same five inputs but calls
 * provideDefaultClient instead. A null builder throws NullPointerException.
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

public abstract class AuthClientBuilderProvider implements Factory {
    public static OkHttpClient.Builder provideAuthClientBuilder(FirebaseAuth firebaseAuth, ErrorReporter errorReporter2, ConfigSource configSource, PreferencesRepository preferencesRepository, Context context) {
        return (OkHttpClient.Builder) Preconditions.checkNotNullFromProvides(AppModule.Companion.provideLongTimeoutClient(firebaseAuth, errorReporter2, configSource, preferencesRepository, context));
    }
}
