/*
 * Provides the DecimalFormat from AppModule.Companion.provideTwoToFourDecimalFormat; it takes no
 * inputs, and a null result throws.
 */
package app.di3;

import dagger.internal.Factory;

import java.text.DecimalFormat;

public abstract class RoundingFormatProvider implements Factory {
    public static DecimalFormat provideRoundingFormat() {
        return (DecimalFormat) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.Companion.provideTwoToFourDecimalFormat());
    }
}
