/*
 * Wraps a store so that each dispatch, getState, replaceReducer and subscribe call runs under this
 * wrapper's monitor, one call at a time per wrapper.
 */
package app.store

import org.reduxkotlin.Store

class SynchronizedStore(val delegate: Store<Any?>) : Store<Any?> {

    /**
     * The lock is this wrapper instance. JVM monitors are reentrant, so a dispatch made again on
     * the same thread while holding the lock does not block.
     */
    override var dispatch: (action: Any) -> Any = { action ->
        synchronized(this) {
            return@synchronized delegate.dispatch(action)
        }
    }

    override val getState: () -> Any? = {
        synchronized(this) {
            return@synchronized delegate.getState()
        }
    }

    override val replaceReducer: (nextReducer: (state: Any?, action: Any) -> Any?) -> Unit = { nextReducer ->
        synchronized(this) {
            return@synchronized delegate.replaceReducer(nextReducer)
        }
    }

    override val subscribe: (storeSubscriber: () -> Unit) -> () -> Unit = { storeSubscriber ->
        synchronized(this) {
            return@synchronized delegate.subscribe(storeSubscriber)
        }
    }
}
