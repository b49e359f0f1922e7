/*
 * Resolves a LocalizedStringResolver from an Android Context through AppModule's
 * provideStringLookup, and throws NullPointerException when that returns null.
 */
package app.di3;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import welmerel.LocalizedStringResolver;

public abstract class ContextServiceProvider implements Factory {
    public static LocalizedStringResolver provideContextService(Context context) {
        return (LocalizedStringResolver) Preconditions.checkNotNullFromProvides(AppModule.Companion.provideStringLookup(context));
    }
}
