/*
 * Builds a redux-kotlin store from the reducer, initial state and optional enhancer, and returns
 * it wrapped in a SynchronizedStore.
 */
package app.store

import org.reduxkotlin.Store
import org.reduxkotlin.StoreEnhancer

abstract class StoreFactory {
    companion object {
        fun createStore(
            reducer: (state: Any?, action: Any?) -> Any?,
            initialState: Any?,
            enhancer: StoreEnhancer<Any?>?
        ): Store<Any?> {
            val baseStore = org.reduxkotlin.createStore(reducer, initialState, enhancer)
            return SynchronizedStore(baseStore)
        }
    }
}
