package app.models;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import sovran.kotlin.Store;

/**
 * Three getters share type CoroutineDispatcher; callers tell them apart by name.
 */
public interface AppDependencies {
    Store getClient();

    CoroutineDispatcher getContext();

    CoroutineScope getScope();

    CoroutineDispatcher getSecondContext();

    CoroutineDispatcher getThirdContext();
}
