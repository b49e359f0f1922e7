/*
 * Builds a CalroLorRepository by passing an API, a rule store and a next-session DAO straight to
 * its constructor.
 */
package app.calrolor;

import dagger.internal.Factory;

public abstract class RuleCallbackFactory implements Factory<CalroLorRepository> {

  public static CalroLorRepository newInstance(CalroLorApi calroLorApi,
      CalroLorRepository2 calroLorDao, NextSessionDao nextSessionDao) {
    return new CalroLorRepository(calroLorApi, calroLorDao, nextSessionDao);
  }
}
