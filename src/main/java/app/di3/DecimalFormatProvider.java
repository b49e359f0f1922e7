/*
 * Takes no input and returns the DecimalFormat from AppModule's provideOneDecimalFormat, rejecting
 * null with NullPointerException.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.text.DecimalFormat;

public abstract class DecimalFormatProvider implements Factory {
    public static DecimalFormat provideDecimalFormat() {
        return (DecimalFormat) Preconditions.checkNotNullFromProvides(AppModule.Companion.provideOneDecimalFormat());
    }
}
