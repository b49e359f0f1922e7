/*
 * Memberless abstract class that only combines four interfaces.
 */
package app.di;

public abstract class BaseFragment2 implements M6.b_2, Q6.a_2.a_3, Q6.b_2.d_2, S6.a_2 {
}
