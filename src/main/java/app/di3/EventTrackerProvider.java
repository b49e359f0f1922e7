package app.di3;

import android.content.Context;

import dagger.internal.e_2;

import app.time.TimeOfDayFormatter;
import logging.ErrorReporter2;

public abstract class EventTrackerProvider implements e_2 {
    /**
     * Same inputs and return type as provideEventRouter, but calls provideEventTracker instead.
     */
    public static TimeOfDayFormatter provideEventTracker(Context context, ErrorReporter2 errorReporter) {
        return (TimeOfDayFormatter) dagger.internal.d_2.e(AppModule.Companion.provideEventTracker(context, errorReporter));
    }
}
