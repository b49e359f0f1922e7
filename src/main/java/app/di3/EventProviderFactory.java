/*
 * Provides a DateRangeFormatter from AppModule.Companion.provideDateRangeFormatter, passing in the
 * given ErrorReporter.
 */
package app.di3;

import dagger.internal.Factory;

import app.time.DateRangeFormatter;
import logging.ErrorReporter;

public abstract class EventProviderFactory implements Factory {
    public static DateRangeFormatter provideEventProvider(ErrorReporter errorReporter) {
        // A null formatter throws NullPointerException.
        return (DateRangeFormatter) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.Companion.provideDateRangeFormatter(errorReporter));
    }
}
