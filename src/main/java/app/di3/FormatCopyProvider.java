package app.di3;

import dagger.internal.e_2;

import java.text.DecimalFormat;

public abstract class FormatCopyProvider implements e_2 {
    /**
     * Takes a DecimalFormat and returns the one provideFormatCopy gives back.
     */
    public static DecimalFormat provideFormatCopy(DecimalFormat decimalFormat) {
        return (DecimalFormat) dagger.internal.d_2.e(AppModule.Companion.provideFormatCopy(decimalFormat));
    }
}
