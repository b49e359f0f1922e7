package io.dalvevio.android.sessions.ui

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Function that returns the ViewModelStoreOwner produced by the given producer.
 */
class ViewModelStoreOwnerProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner by ownerProducer
