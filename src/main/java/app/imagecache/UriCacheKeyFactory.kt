/*
 * Builds image cache keys from URIs. android.resource URIs get a configuration suffix, so the same
 * resource is cached separately for each configuration.
 */
package app.imagecache

import android.content.res.Configuration
import android.net.Uri
import app.imageload.LoadContext
import app.imageutil.configurationKey

class UriCacheKeyFactory : CacheKeyFactory {
    /**
     * A non-Uri object fails the cast with a ClassCastException.
     */
    override fun createKey(obj: Any, context: LoadContext): String = keyForUri(obj as Uri, context)

    fun keyForUri(uri: Uri, context: LoadContext): String =
        if (uri.scheme == "android.resource") {
            // Resource URIs also carry a key for the current configuration
            val config: Configuration = context.getContext().getResources().getConfiguration()
            val configKey: Int = configurationKey(config)
            uri.toString() + "-" + configKey
        } else {
            // Other schemes use the URI string unchanged.
            uri.toString()
        }
}
