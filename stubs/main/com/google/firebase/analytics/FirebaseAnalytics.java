// Stand-in for com.google.firebase:firebase-analytics, which no registry here serves.
// Only the members the app calls: getInstance(Context) and logEvent(name, params). Events are
// written to java.util.logging (logger "FirebaseAnalytics", level FINE) instead of being uploaded.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class FirebaseAnalytics {
    private static volatile FirebaseAnalytics instance;
    private final Logger logger = Logger.getLogger("FirebaseAnalytics");

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            synchronized (FirebaseAnalytics.class) {
                if (instance == null) {
                    instance = new FirebaseAnalytics();
                }
            }
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        if (logger.isLoggable(Level.FINE)) {
            logger.fine(name + " " + params);
        }
    }
}
