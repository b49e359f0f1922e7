package app.di2

import android.content.Context

/**
 * Gets or creates the Android component for the given context.
 * This must be called before accessing androidComponent.
 * Creating the component registers its activity lifecycle callbacks.
 */
internal fun SdkComponents.getOrCreateAndroidComponent(context: Context): SdkComponent {
    // The lock keeps creation to a single instance. A later call's context is ignored.
    return synchronized(singletons) {
        singletons.getOrPut(SdkComponent::class.java.name) {
            AndroidComponentImpl(
                context
            )
        } as SdkComponent
    }
}
