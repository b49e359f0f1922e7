package io.dalvevio.android.sessions.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Function that returns the CreationExtras from the given producer, falling back to the
 * owner's default extras and finally to empty extras.
 */
class DefaultCreationExtrasGetter(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerLazy: Lazy<*>
) : () -> CreationExtras {
    /**
     * An explicit producer always wins. The owner lazy is read only when no producer was given. An
     * owner without a default factory gives empty extras.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke()
            ?: (ownerLazy.value as ViewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
}
