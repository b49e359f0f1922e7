/*
 * Three progress states, declared in order from not started to completed.
 */
package io.dalvevio.android.user.model

enum class State {
    NOT_STARTED,
    STARTED,
    COMPLETED
}
