package app.di3;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.internal.e_2;

public abstract class CrashReporterProvider implements e_2 {
    /**
     * FirebaseCrashlytics comes from AppModule.Companion.provideCrashReporter; takes no inputs.
     */
    public static FirebaseCrashlytics provideCrashReporter() {
        return (FirebaseCrashlytics) dagger.internal.d_2.e(AppModule.Companion.provideCrashReporter());
    }
}
