/*
 * Screen state base type, plus an accessor that casts the current value to Loaded.
 */
package app.car.edit

import kotlinx.coroutines.flow.StateFlow

sealed class PairEVState

fun StateFlow<PairEVState>.requireLoaded(): PairEVLoaded {
    return value as PairEVLoaded
}
