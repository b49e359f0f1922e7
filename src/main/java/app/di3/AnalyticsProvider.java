package app.di3;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.e_2;

public abstract class AnalyticsProvider implements e_2 {
    /**
     * FirebaseAnalytics is obtained for the given context through AppModule.Companion.
     */
    public static FirebaseAnalytics provideAnalytics(Context context) {
        return (FirebaseAnalytics) dagger.internal.d_2.e(AppModule.Companion.provideAnalytics(context));
    }
}
