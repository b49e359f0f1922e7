/*
 * Provides the DecimalFormat that AppModule.Companion.provideTwoDecimalFormat creates; it needs no
 * arguments and rejects a null result.
 */
package app.di3;

import dagger.internal.Factory;

import java.text.DecimalFormat;

public abstract class CurrencyFormatProvider implements Factory {
    public static DecimalFormat provideCurrencyFormat() {
        return (DecimalFormat) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.Companion.provideTwoDecimalFormat());
    }
}
