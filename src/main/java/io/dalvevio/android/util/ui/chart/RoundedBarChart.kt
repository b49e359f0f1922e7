package io.dalvevio.android.util.ui.chart

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The bar chart view that charge_stats_fragment holds (chartView); the stats screen draws into it. */
class RoundedBarChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs)
