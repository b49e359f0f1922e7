package app.di3;

import app.analytics.AnalyticsRepo;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import logging.ErrorReporter;

public abstract class AnalyticsTrackerProvider implements Factory {
    /**
     * Forwards Crashlytics, Analytics and AnalyticsRepo, in that order. The result is ErrorReporter,
     * not the ErrorReporter taken by the client builders.
     */
    public static ErrorReporter provideAnalyticsTracker(FirebaseCrashlytics firebaseCrashlytics, FirebaseAnalytics firebaseAnalytics, AnalyticsRepo appLogger) {
        return (ErrorReporter) Preconditions.checkNotNullFromProvides(AppModule.Companion.provideAnalyticsReporter(firebaseCrashlytics, firebaseAnalytics, appLogger));
    }
}
