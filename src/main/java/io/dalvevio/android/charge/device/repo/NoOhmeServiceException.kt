/*
 * An Exception subclass with no message, cause or fields of its own.
 */
package io.dalvevio.android.charge.device.repo

class NoOhmeServiceException : Exception()
