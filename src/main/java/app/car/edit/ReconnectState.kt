/*
 * One-shot events from the reconnect screen that the view model folds into its loaded state.
 */
package app.car.edit

sealed class ReconnectState()
{
    object Initial : ReconnectState()
    object UnpairRequested : ReconnectState()
    object UnpairConfirmed : ReconnectState()
    object Dismissed: ReconnectState()
    object Authenticating: ReconnectState()
    object AuthSuccess: ReconnectState()
    object AuthError : ReconnectState()
}
