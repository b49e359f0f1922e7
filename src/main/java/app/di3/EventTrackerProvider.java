/*
 * Provides a TimeOfDayFormatter from AppModule.Companion.provideLocalTimeFormatterShort, given a
 * Context and an ErrorReporter.
 */
package app.di3;

import android.content.Context;

import dagger.internal.Factory;

import app.time.TimeOfDayFormatter;
import logging.ErrorReporter;

public abstract class EventTrackerProvider implements Factory {
    public static TimeOfDayFormatter provideEventTracker(Context context, ErrorReporter errorReporter) {
        // EventRouterProvider returns the same type through provideLocalTimeFormatter instead.
        return (TimeOfDayFormatter) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.Companion.provideLocalTimeFormatterShort(context, errorReporter));
    }
}
