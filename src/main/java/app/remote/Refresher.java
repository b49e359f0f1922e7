/*
 * One no-argument call in Kotlin suspend-function form, returning the result or a suspension
 * marker.
 */
package app.remote;

import kotlin.coroutines.Continuation;

public interface Refresher {
    Object refresh(Continuation continuation);
}
