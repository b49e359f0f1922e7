package util

import app.util.map.kmToMiles as toMiles
import java.util.Locale

/** Tech-spec figures as the spec rows show them. */
fun formatDecimal(value: Float, decimals: Int): String = String.format(Locale.getDefault(), "%.${decimals}f", value)

/** Watts or watt-hours shown in kilo units (W -> kW, Wh -> kWh). */
fun formatInteger(value: Int, decimals: Int): String = formatDecimal(value / 1000f, decimals)

/** Watts shown as horsepower. */
fun formatIntegerScaled(watts: Int, decimals: Int): String = formatDecimal(watts / 745.7f, decimals)

/** Newton metres shown as pound-feet. */
fun formatTorque(newtonMetres: Int, decimals: Int): String = formatDecimal(newtonMetres * 0.7376f, decimals)

fun kmToMiles(km: Float): Float = km.toMiles()
