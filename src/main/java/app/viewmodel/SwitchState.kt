/*
 * Maps an on/off flag plus a loading flag to one of four switch states, and tells whether a state
 * is a loading one.
 */
package app.viewmodel

import io.dalvevio.android.common.viewmodel.SwitchState

fun Boolean.toSwitchState(loading: Boolean): SwitchState =
    when {
        this && loading -> SwitchState.LOADING_ON
        this && !loading -> SwitchState.ON
        !this && loading -> SwitchState.LOADING_OFF
        else -> SwitchState.OFF
    }

val SwitchState.isLoading: Boolean
    get() = this == SwitchState.LOADING_ON || this == SwitchState.LOADING_OFF
