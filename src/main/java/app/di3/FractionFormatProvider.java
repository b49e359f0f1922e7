package app.di3;

import dagger.internal.e_2;

import java.text.DecimalFormat;

public abstract class FractionFormatProvider implements e_2 {
    /**
     * One of several DecimalFormat providers here; the method name distinguishes them.
     */
    public static DecimalFormat provideFractionFormat() {
        return (DecimalFormat) dagger.internal.d_2.e(AppModule.Companion.provideFractionFormat());
    }
}
