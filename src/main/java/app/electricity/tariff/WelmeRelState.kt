package app.electricity.tariff

/**
 * Sealed root for rate screen states; subclasses must stay in this package and module.
 */
sealed class WelmeRelState

/** Before the rates have been read. */
object WelmeRelLoading : WelmeRelState()
