package app.di3;

import android.content.Context;

import dagger.internal.e_2;

import java.util.List;

public abstract class TaskListProvider implements e_2 {
    /**
     * Raw List built from context, so element types are not checked here.
     */
    public static List provideTaskList(Context context) {
        return (List) dagger.internal.d_2.e(AppModule.Companion.provideTaskList(context));
    }
}
