/*
 * Declares one call in Kotlin suspend-function form: the returned Object is the result or a
 * suspension marker.
 */
package app.remote;

import kotlin.coroutines.Continuation;

public interface Fetcher {
    Object load(Continuation continuation);
}
