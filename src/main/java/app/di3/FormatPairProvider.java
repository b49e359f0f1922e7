/*
 * Combines two DecimalFormat arguments into a LocaleNumberParser through AppModule's
 * provideLocaleDecimalFormat2, passing them in the order received; a null result throws
 * NullPointerException.
 */
package app.di3;

import app.ui.LocaleNumberParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.text.DecimalFormat;

public abstract class FormatPairProvider implements Factory {
    public static LocaleNumberParser provideFormatPair(DecimalFormat decimalFormat, DecimalFormat decimalFormat2) {
        return (LocaleNumberParser) Preconditions.checkNotNullFromProvides(AppModule.Companion.provideLocaleDecimalFormat2(decimalFormat, decimalFormat2));
    }
}
