package app.util.map

import kotlin.time.Duration
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** A flow that waits [delay] and then emits one tick. */
fun ticker(delay: Duration): Flow<Unit> = flow {
    delay(delay)
    emit(Unit)
}
