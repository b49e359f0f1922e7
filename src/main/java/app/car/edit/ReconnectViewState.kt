/*
 * Closed base type for every state the reconnect screen renders.
 */
package app.car.edit

sealed class ReconnectViewState
{

}
