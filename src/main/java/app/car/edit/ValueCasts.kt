/*
 * Reads a StateFlow's current value as a MyEVScreen, or gives null.
 */
package app.car.edit

import kotlinx.coroutines.flow.StateFlow as O_2

internal val O_2<*>.castValue: MyEVScreen?
    get() = value as? MyEVScreen
