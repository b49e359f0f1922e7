package app.charge.state

/** handleDataResult for callers that call it on the result. */
suspend fun ViewState.handleDataResult(
    onError: suspend (Throwable) -> Unit,
    onSuccess: suspend () -> Unit,
) = handleDataResult(this, onError, onSuccess)

/** handleValueResult for callers that call it on the result. */
suspend fun ResultState.handleValueResult(
    onError: suspend (Throwable) -> Unit,
    onSuccess: suspend (Any) -> Unit,
) = handleValueResult(this, onError, onSuccess)
