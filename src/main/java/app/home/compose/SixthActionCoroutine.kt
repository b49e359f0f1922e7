package app.home.compose

import androidx.compose.material.a0_2

/**
 * Must be called from a coroutine; the caller resumes only after style.l() returns.
 */
internal suspend fun SixthActionCoroutine(style: a0_2) {
    style.l()
}
