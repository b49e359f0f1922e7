/*
 * Memberless abstract class that only combines three interfaces.
 */
package app.di;

public abstract class BaseListFragment implements M6.d_2, P6.c_2.c_3, S6.a_2 {
}
