/*
 * Builds a CurrencyRepository from a CurrencyService, a CurrencyDao and a LocalizedStringResolver.
 * The abstract class exposes only this static construction helper.
 */
package currency;

import dagger.internal.Factory;

import welmerel.LocalizedStringResolver;

public abstract class CurrencyDaoFactory implements Factory {

  public static CurrencyRepository newInstance(CurrencyService currencyService, CurrencyDao currencyDao,
      LocalizedStringResolver stringResolver) {
    return new CurrencyRepository(currencyService, currencyDao, stringResolver);
  }
}
