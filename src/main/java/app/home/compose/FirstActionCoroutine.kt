package app.home.compose

import androidx.compose.material.a0_2

/**
 * Suspends the calling coroutine until style.l() returns, so callers must already be inside a
 * coroutine.
 */
internal suspend fun FirstActionCoroutine(style: a0_2) {
    style.l()
}
