/*
 * Injects members into activities and broadcast receivers by locating the Application, checking
 * that it implements HasAndroidInjector, and handing the object to the AndroidInjector it returns.
 * Both public entry points end in injectMembers, which performs the actual inject call.
 */
package app.injection;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;

import dagger.android.AndroidInjector;
import dagger.internal.Preconditions;

public abstract class InjectionHelper {

    public static void injectActivity(Activity activity) {
        Preconditions.checkNotNull(activity, "activity");
        Application application = activity.getApplication();
        // A missing interface is reported with both class names instead of failing later on the
        // cast.
        if (!(application instanceof HasAndroidInjector)) {
            throw new RuntimeException(String.format("%s does not implement %s", application.getClass().getCanonicalName(),
                    HasAndroidInjector.class.getCanonicalName()));
        }

        HasAndroidInjector hasAndroidInjector = (HasAndroidInjector) application;
        injectMembers(activity, hasAndroidInjector);
    }

    public static void injectReceiver(BroadcastReceiver broadcastReceiver, Context context) {
        Preconditions.checkNotNull(broadcastReceiver, "broadcastReceiver");
        Preconditions.checkNotNull(context, "context");
        // The cast throws ClassCastException if the application context is some other Context
        // subclass, before the instanceof check runs.
        Application application = (Application) context.getApplicationContext();
        if (!(application instanceof HasAndroidInjector)) {
            throw new RuntimeException(String.format("%s does not implement %s", application.getClass().getCanonicalName(),
                    HasAndroidInjector.class.getCanonicalName()));
        }

        HasAndroidInjector hasAndroidInjector = (HasAndroidInjector) application;
        injectMembers(broadcastReceiver, hasAndroidInjector);
    }

    private static void injectMembers(Object instance, HasAndroidInjector hasAndroidInjector) {
        AndroidInjector<Object> objectAndroidInjector = hasAndroidInjector.androidInjector();
        // A null injector fails here with the application class in the message instead of as a
        // bare NullPointerException on the next line.
        Preconditions.checkNotNull(objectAndroidInjector, "%s.androidInjector() returned null", hasAndroidInjector.getClass());
        objectAndroidInjector.inject(instance);
    }
}
