package io.dalvevio.android.sessions.ui

import androidx.fragment.app.Fragment

/**
 * Function that returns the given fragment.
 */
class FragmentProvider(
    private val fragment: Fragment
) : () -> Fragment by { fragment }
