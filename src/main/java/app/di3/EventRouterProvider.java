/*
 * Provides a TimeOfDayFormatter that AppModule.Companion.provideLocalTimeFormatter builds from a
 * Context and an ErrorReporter.
 */
package app.di3;

import android.content.Context;

import dagger.internal.Factory;

import app.time.TimeOfDayFormatter;
import logging.ErrorReporter;

public abstract class EventRouterProvider implements Factory {
    public static TimeOfDayFormatter provideEventRouter(Context context, ErrorReporter errorReporter) {
        // EventTrackerProvider returns the same type through provideLocalTimeFormatterShort.
        return (TimeOfDayFormatter) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.Companion.provideLocalTimeFormatter(context, errorReporter));
    }
}
