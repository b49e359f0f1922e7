/*
 * Holds a plain String value as a subtype of Utils.
 */
package app.charge.state

class MessageText(val value: String) : Utils()
