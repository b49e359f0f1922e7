/*
 * Result state carrying a non-null payload of any type.
 */
package app.charge.state

class SuccessState(val data: Any) : ResultState()
