/*
 * On and off switch states, plus LOADING_ON and LOADING_OFF as in-between values.
 */
package io.dalvevio.android.common.viewmodel

enum class SwitchState {
    ON,
    OFF,
    LOADING_ON,
    LOADING_OFF
}
