/*
 * Declares a sealed class whose protected constructor leaves only subclasses able to create
 * instances.
 */
package app.chargehistory

sealed class NonInstantiable protected constructor()
