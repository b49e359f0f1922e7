/*
 * Takes an injected DecimalFormat and returns the DecimalFormat that
 * AppModule.Companion.provideDurationFormatter derives from it, rejecting null.
 */
package app.di3;

import dagger.internal.Factory;

import java.text.DecimalFormat;

public abstract class FormatCopyProvider implements Factory {
    public static DecimalFormat provideFormatCopy(DecimalFormat decimalFormat) {
        return (DecimalFormat) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.Companion.provideDurationFormatter(decimalFormat));
    }
}
