package util

import android.os.Bundle
import androidx.core.os.bundleOf

/** Builds fragment arguments from key/value pairs. */
object BundleBuilder {
    fun build(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)
}
