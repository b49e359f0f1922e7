package app.di3;

import app.logging.AppLogger;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import logging.ErrorReporter;

public abstract class AnalyticsTrackerProvider implements Factory {
    /**
     * Forwards Crashlytics, Analytics and AppLogger, in that order. The result is ErrorReporter,
     * not the ErrorReporter2 taken by the client builders.
     */
    public static ErrorReporter provideAnalyticsTracker(FirebaseCrashlytics firebaseCrashlytics, FirebaseAnalytics firebaseAnalytics, AppLogger appLogger) {
        return (ErrorReporter) Preconditions.checkNotNullFromProvides(AppModule.Companion.provideAnalyticsTracker(firebaseCrashlytics, firebaseAnalytics, appLogger));
    }
}
