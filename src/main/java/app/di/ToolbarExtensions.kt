/*
 * Extensions for a ToolbarHost that collapse the toolbar to zero height or restore it to 56 dp.
 * Both also expand the app bar without animation.
 */
package app.di

import android.content.res.Resources

fun ToolbarHost.hideToolbar() {
    val layoutParams = toolbar?.layoutParams
    layoutParams?.height = 0
    // Setting the params again makes the view request a new layout.
    toolbar?.layoutParams = layoutParams
    appBar?.setExpanded(true, false)
}

fun ToolbarHost.setToolbarHeight(resources: Resources) {
    val layoutParams = toolbar?.layoutParams
    // Converts 56 dp to pixels, so a density of 2.0 gives 112 px.
    val size = (56 * resources.displayMetrics.density).toInt()
    layoutParams?.height = size
    toolbar?.layoutParams = layoutParams
    appBar?.setExpanded(true, false)
}
