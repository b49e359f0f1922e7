/*
 * Provides a CurrencyDB from AppModule.Companion.provideDefaultCurrency, which takes no inputs,
 * and rejects a null result.
 */
package app.di3;

import dagger.internal.Factory;

import io.dalvevio.android.currency.model.CurrencyDB;

public abstract class CurrencyDBProvider implements Factory {
    public static CurrencyDB provideCurrencyDB() {
        return (CurrencyDB) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.Companion.provideDefaultCurrency());
    }
}
