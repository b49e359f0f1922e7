/*
 * Casts the sign-in state flow's current value to the loaded form.
 */
package app.car.edit

import kotlinx.coroutines.flow.StateFlow

/**
 * Fails with a ClassCastException when the value is null or SignInToCarLoading.
 */
fun StateFlow<SignInToCarState?>.requireLoaded(): SignInToCarLoaded {
  return value as SignInToCarLoaded
}
