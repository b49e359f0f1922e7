/*
 * Sealed root of charger screen states, which the loaded advanced-settings state extends.
 */
package app.telnotra

sealed class ChargerScreenState
