/*
 * A two-state marker, IDLE or BUSY, built as a sealed hierarchy of singleton objects.
 */
package app.charge

sealed class UtilityHolder
{
    data object IDLE : UtilityHolder()
    data object BUSY : UtilityHolder()
}
