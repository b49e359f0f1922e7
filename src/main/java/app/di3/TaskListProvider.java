/*
 * Provides a raw List from AppModule.Companion.provideTimezones for the given Context and rejects
 * a null result.
 */
package app.di3;

import android.content.Context;

import dagger.internal.Factory;

import java.util.List;

public abstract class TaskListProvider implements Factory {
    public static List provideTaskList(Context context) {
        return (List) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.Companion.provideTimezones(context));
    }
}
