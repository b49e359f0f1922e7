/*
 * A ViewPager2 page-change listener whose page-selected handler only calls the base
 * implementation.
 */
package io.dalvevio.android.sessions.ui

import androidx.viewpager2.widget.ViewPager2

internal class PageChangeCallback
    : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
    }

}
