package logging

import timber.log.Timber

/** The app's log facade over Timber; the app plants its trees at start (OhmeApp). */
object Logger2 {
    open class DebugTree : Timber.DebugTree()

    /** For callers written against an instance. */
    val instance: Logger2 get() = this

    fun plant(tree: Timber.Tree) = Timber.plant(tree)

    fun debug(message: String) = Timber.d(message)

    fun info(message: String) = Timber.i(message)

    fun log(message: String) = Timber.i(message)

    fun log(message: String, throwable: Throwable?) = Timber.i(throwable, message)

    fun log(throwable: Throwable) = Timber.i(throwable)

    fun warn(message: String) = Timber.w(message)

    fun warning(message: String, throwable: Throwable? = null) = Timber.w(throwable, message)

    fun error(message: String) = Timber.e(message)

    fun error(message: String, throwable: Throwable?) = Timber.e(throwable, message)

    fun error(throwable: Throwable) = Timber.e(throwable)

    fun logError(throwable: Throwable) = Timber.e(throwable)

    fun exception(throwable: Throwable) = Timber.e(throwable)

    fun report(throwable: Throwable) = Timber.e(throwable)

    fun logR(throwable: Throwable) = Timber.e(throwable)

    fun eToConsole(throwable: Throwable) = Timber.e(throwable)
}

/** The same facade under its other name. */
typealias Logger = Logger2
