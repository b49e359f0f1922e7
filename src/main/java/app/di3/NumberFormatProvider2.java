/*
 * Supplies the NumberFormat from AppModule's provideZeroFormat; it takes no arguments and rejects
 * null with NullPointerException.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.text.NumberFormat;

public abstract class NumberFormatProvider2 implements Factory {
    public static NumberFormat provideNumberFormat() {
        return (NumberFormat) Preconditions.checkNotNullFromProvides(AppModule.Companion.provideZeroFormat());
    }
}
