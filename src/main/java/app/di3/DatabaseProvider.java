package app.di3;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.e_2;

import io.dalvevio.android.repo.db.AppDatabase;

public abstract class DatabaseProvider implements e_2 {
    /**
     * AppDatabase is built from both context and gson, passed through unchanged.
     */
    public static AppDatabase provideDatabase(Context context, Gson gson) {
        return (AppDatabase) dagger.internal.d_2.e(AppModule.Companion.provideDatabase(context, gson));
    }
}
