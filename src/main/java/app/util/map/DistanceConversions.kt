package app.util.map

import io.dalvevio.android.setting.model.DistanceUnit

/** Kilometres to miles, by the app's own DistanceUnit factor. */
fun Float.kmToMiles(): Float = DistanceUnit.MILE.calculateValueFromKm(this)

/** A distance the user entered in miles, in whole kilometres. */
fun convertDistance(miles: Int): Int = DistanceUnit.MILE.calculateKmFromValue(miles)
