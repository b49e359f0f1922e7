/*
 * Abstract class with no members that combines six interfaces, three of them injectors.
 */
package app.di;

import app.setup.ui.SetupActivityInjector;

import content.ContentInjector;

public abstract class BaseActivity2 implements M6.a_2, P6.a_2.a_3, S6.a_2, SingleActivityInjector, SetupActivityInjector, ContentInjector {
}
