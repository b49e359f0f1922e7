/*
 * Common parent for the welcome screen states, such as loading and loaded.
 */
package setup.viewmodel

sealed class WelcomeScreenState
