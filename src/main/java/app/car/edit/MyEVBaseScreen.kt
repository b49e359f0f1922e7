/*
 * Sealed base for my-EV screen states, each carrying a notification message.
 */
package app.car.edit

import app.charge.state.MessageResource

sealed class MyEVBaseScreen(
    val notify: MessageResource,
)
