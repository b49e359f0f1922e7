/*
 * Message variant holding an optional error resource id, null by default.
 */
package app.charge.state

data class ErrorMessage(val errorRes: Int? = null) : MessageResource() {

    override fun toString(): String = "OhmeError(errorRes=$errorRes)"
}
