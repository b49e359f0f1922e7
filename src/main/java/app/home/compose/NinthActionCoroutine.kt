package app.home.compose

import androidx.compose.material.a0_2

/**
 * This suspends its caller until style.l() completes, so it is only callable from coroutines.
 */
internal suspend fun NinthActionCoroutine(style: a0_2) {
    style.l()
}
