/*
 * Static setters that store one dependency each in a field of a SingleActivity; every call
 * overwrites the field. Method names often differ from both the field and the argument type:
 * injectViewModelFactory stores the MessageProcessor in messageProcessor, injectPreferences puts
 * the PreferencesRepository into fragmentHelper, and injectWorkManager puts the WorkManagerHolder
 * into viewModelFactory.
 */
package app.di;

import app.navigation.NavigationHandler;

import app.charge.state.ReviewPromptSource;

import app.messaging2.MessagingRepository;

import dagger.android.DispatchingAndroidInjector;

import io.dalvevio.android.SingleActivity;

import logging.ErrorReporter;

import app.messages.MessageProcessor;

import app.prefs.PreferencesRepository;

import app.viewmodel.WorkManagerHolder;

public abstract class SingleActivityMembersInjector {
    public static void injectAndroidInjector(SingleActivity instance, DispatchingAndroidInjector dispatchingAndroidInjector) {
        instance.androidInjector = dispatchingAndroidInjector;
    }

    public static void injectViewModelFactory(SingleActivity instance, MessageProcessor messageProcessor) {
        instance.messageProcessor = messageProcessor;
    }

    public static void injectRepository(SingleActivity instance, MessagingRepository messagingRepository) {
        instance.messagingRepository = messagingRepository;
    }

    public static void injectTracker(SingleActivity instance, NavigationHandler navigationHandler) {
        instance.navigator = navigationHandler;
    }

    public static void injectPreferences(SingleActivity instance, PreferencesRepository sessionStore) {
        instance.fragmentHelper = sessionStore;
    }

    /**
     * injectEventBus sets the ErrorReporter field reporter; no event bus is involved.
     */
    public static void injectEventBus(SingleActivity instance, ErrorReporter errorReporter2) {
        instance.reporter = errorReporter2;
    }

    /**
     * injectNavigator stores the review prompt source, while injectTracker is the setter that
     * fills navigator.
     */
    public static void injectNavigator(SingleActivity instance, ReviewPromptSource reviewPrompt) {
        instance.userReviewRepository = reviewPrompt;
    }

    public static void injectWorkManager(SingleActivity instance, WorkManagerHolder workManagerHolder) {
        instance.viewModelFactory = workManagerHolder;
    }
}
