/*
 * Sealed root for message variants such as ErrorMessage and InfoMessage.
 */
package app.charge.state

sealed class MessageResource
