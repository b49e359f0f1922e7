/*
 * Takes a TimeOfDayFormatter and returns the TimeOfDayFormatter that
 * AppModule.Companion.provideDurationLabeler derives from it.
 */
package app.di3;

import dagger.internal.Factory;

import app.time.TimeOfDayFormatter;

public abstract class ReportFormatProvider implements Factory {
    public static TimeOfDayFormatter provideReportFormat(TimeOfDayFormatter timeOfDayFormatter) {
        // A null result is rejected.
        return (TimeOfDayFormatter) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.Companion.provideDurationLabeler(timeOfDayFormatter));
    }
}
