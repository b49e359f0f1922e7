package app.home.compose

import androidx.compose.material.a0_2

/**
 * Callers suspend here until style.l() finishes; it cannot be called from plain non-suspending
 * code.
 */
internal suspend fun FifthActionCoroutine(style: a0_2) {
    style.l()
}
