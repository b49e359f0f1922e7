/*
 * Declares a sealed class, which is abstract and so cannot be constructed directly.
 */
package app.base

sealed class NonInstantiable
