package logging

/**
 * A null name takes tagOf() of the runtime subclass, capped at 23 characters.
 */
abstract class NamedLoggable(name: String? = null) : LogMessage {
    /**
     * The name of the tag to use when logging messages.
     */
    override val tag: String = name ?: tagOf()
}
