package io.dalvevio.android.electricity.model

import app.util.map.CarInfoModel

/**
 * A price that applies from startTime until endTime
 */
data class TimeDependentPriceDB(var price: Float = 0.toFloat(), var startTime: String = "", var endTime: String = "") :
    CarInfoModel
