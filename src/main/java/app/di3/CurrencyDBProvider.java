package app.di3;

import dagger.internal.e_2;

import io.dalvevio.android.currency.model.CurrencyDB;

public abstract class CurrencyDBProvider implements e_2 {
    /**
     * CurrencyDB comes from AppModule.Companion.provideCurrencyDB and takes no database argument.
     */
    public static CurrencyDB provideCurrencyDB() {
        return (CurrencyDB) dagger.internal.d_2.e(AppModule.Companion.provideCurrencyDB());
    }
}
