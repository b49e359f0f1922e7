package app.di3;

import dagger.internal.e_2;

import app.time.DateRangeFormatter;
import logging.ErrorReporter2;

public abstract class EventProviderFactory implements e_2 {
    /**
     * Despite the name, returns a DateRangeFormatter built from the errorReporter.
     */
    public static DateRangeFormatter provideEventProvider(ErrorReporter2 errorReporter) {
        return (DateRangeFormatter) dagger.internal.d_2.e(AppModule.Companion.provideEventProvider(errorReporter));
    }
}
