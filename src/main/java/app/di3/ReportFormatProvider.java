package app.di3;

import dagger.internal.e_2;

import app.time.TimeOfDayFormatter;

public abstract class ReportFormatProvider implements e_2 {
    /**
     * Takes one TimeOfDayFormatter and returns the one provideReportFormat gives back.
     */
    public static TimeOfDayFormatter provideReportFormat(TimeOfDayFormatter timeOfDayFormatter) {
        return (TimeOfDayFormatter) dagger.internal.d_2.e(AppModule.Companion.provideReportFormat(timeOfDayFormatter));
    }
}
