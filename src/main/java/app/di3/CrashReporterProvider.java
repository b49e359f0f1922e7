/*
 * Provides FirebaseCrashlytics through AppModule.Companion.provideCrashlytics, with no inputs and
 * a non-null check on the result.
 */
package app.di3;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.internal.Factory;

public abstract class CrashReporterProvider implements Factory {
    public static FirebaseCrashlytics provideCrashReporter() {
        return (FirebaseCrashlytics) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.Companion.provideCrashlytics());
    }
}
