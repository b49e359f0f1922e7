package app.home.compose

import androidx.compose.material.a0_2

/**
 * Being suspend, this only runs from a coroutine and resumes after style.l() completes.
 */
internal suspend fun ThirdActionCoroutine(style: a0_2) {
    style.l()
}
