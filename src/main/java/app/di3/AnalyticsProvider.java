/*
 * Static Dagger provider that returns the FirebaseAnalytics which AppModule.Companion builds from
 * the supplied Context.
 */
package app.di3;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;

public abstract class AnalyticsProvider implements Factory {
    public static FirebaseAnalytics provideAnalytics(Context context) {
        // A null result from the module fails right here.
        return (FirebaseAnalytics) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.Companion.provideAnalytics(context));
    }
}
