/*
 * Message variant holding a nullable info resource id that stays private.
 */
package app.charge.state

data class InfoMessage(private val infoRes: Int?) : MessageResource() {

    override fun toString(): String = "OhmeInfo(infoRes=$infoRes)"
}
