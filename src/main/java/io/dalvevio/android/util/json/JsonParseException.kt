package io.dalvevio.android.util.json

/**
 *
 * An exception that occurred during transformation of JSON data.
 *
 */
class JsonParseException(override val message: String?, override val cause: Throwable?) : Exception()
