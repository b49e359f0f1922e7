/*
 * Repository base that exposes a shared Unit flow for review prompt signals.
 */
package app.charge.state

import io.dalvevio.android.repo.Repository
import kotlinx.coroutines.flow.MutableSharedFlow

abstract class ReviewPromptSource : Repository() {
    abstract val promptFlow: MutableSharedFlow<Unit>

    companion object
}
