/*
 * A tri-state setting where NOT_SET is distinct from both ON and OFF.
 */
package io.dalvevio.android.common.viewmodel

enum class ThreeWayState {
    NOT_SET,
    ON,
    OFF
}
