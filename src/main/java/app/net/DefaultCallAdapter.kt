package app.net

import com.tinder.scarlet.Stream
import com.tinder.scarlet.StreamAdapter
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Scarlet's stream adapter for the charge-status socket: service methods return Scarlet's own Stream, handed
 * over as it is.
 */
class DefaultCallAdapter : StreamAdapter.Factory {
    override fun create(type: Type): StreamAdapter<Any, Any> {
        val raw = (type as? ParameterizedType)?.rawType ?: type
        require(raw == Stream::class.java) { "$type is not a Scarlet Stream" }
        return object : StreamAdapter<Any, Any> {
            override fun adapt(stream: Stream<Any>): Any = stream
        }
    }
}
