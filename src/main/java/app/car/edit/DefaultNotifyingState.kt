/*
 * Screen state based on MyEVBaseScreen that uses AppTheme as its default message resource.
 */
package app.car.edit

import app.charge.state.AppTheme
import app.charge.state.MessageResource

internal class DefaultNotifyingState(
    notify: MessageResource = AppTheme,
) : MyEVBaseScreen(notify)
