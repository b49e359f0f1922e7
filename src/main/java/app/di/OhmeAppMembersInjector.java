/*
 * Static setters that copy one dependency each into a field of an OhmeApp, overwriting any earlier
 * value and accepting null. Go by the bodies rather than the method names when wiring:
 * injectConfig stores the AnalyticsReporter in analyticsRepo, injectNotifications stores the
 * ErrorReporter in reporter, and injectStorage stores the AppWorkerFactory in workerFactory.
 */
package app.di;

import app.analytics.AnalyticsReporter;

import app.charge.state.ReviewPromptController;

import app.messaging2.MessagingRepository;

import app.prefs.PreferencesRepository;

import dagger.android.DispatchingAndroidInjector;

import work.AppWorkerFactory;

import io.dalvevio.android.OhmeApp;

import logging.ErrorReporter;

public abstract class OhmeAppMembersInjector {
    public static void injectConfig(OhmeApp instance, AnalyticsReporter analyticsRepository) {
        instance.analyticsRepo = analyticsRepository;
    }

    public static void injectAndroidInjector(OhmeApp instance, DispatchingAndroidInjector dispatchingAndroidInjector) {
        instance.androidInjector = dispatchingAndroidInjector;
    }

    public static void injectRepository(OhmeApp instance, MessagingRepository messagingRepository) {
        instance.messagingRepository = messagingRepository;
    }

    /**
     * injectSettings fills preferencesRepository with the given PreferencesRepository.
     */
    public static void injectSettings(OhmeApp instance, PreferencesRepository preferencesRepository) {
        instance.preferencesRepository = preferencesRepository;
    }

    public static void injectNotifications(OhmeApp instance, ErrorReporter errorReporter) {
        instance.reporter = errorReporter;
    }

    /**
     * injectSession holds the ReviewPromptController, assigned to userReviewRepository.
     */
    public static void injectSession(OhmeApp instance, ReviewPromptController userReviewRepository) {
        instance.userReviewRepository = userReviewRepository;
    }

    public static void injectStorage(OhmeApp instance, AppWorkerFactory workerFactory) {
        instance.workerFactory = workerFactory;
    }
}
