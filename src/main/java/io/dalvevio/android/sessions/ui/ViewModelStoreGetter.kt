package io.dalvevio.android.sessions.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Function that returns the ViewModelStore of the lazily resolved owner.
 */
class ViewModelStoreGetter(
    private val ownerLazy: Lazy<*>
) : () -> ViewModelStore by { (ownerLazy.value as ViewModelStoreOwner).viewModelStore }
