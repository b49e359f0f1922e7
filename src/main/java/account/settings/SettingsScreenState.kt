/*
 * Sealed root of settings screen states; subclasses stay in this package and module.
 */
package account.settings

sealed class SettingsScreenState
