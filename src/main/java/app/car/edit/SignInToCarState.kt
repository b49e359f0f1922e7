/*
 * Sealed root of the sign-in-to-car screen states, keeping subclasses within this package and
 * module.
 */
package app.car.edit

sealed class SignInToCarState
