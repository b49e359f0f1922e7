/*
 * Memberless abstract class joining five interfaces, including AppInjector and ScreenCallbacks.
 */
package app.di;

import screens.ScreenCallbacks;

public abstract class BaseDialog implements Q6.b_2.b_3, Q6.g_2.a_2, S6.a_2, AppInjector, ScreenCallbacks {
}
