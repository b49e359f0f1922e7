/*
 * Provides the AppDatabase that AppModule.Companion.provideDatabase creates from a Context and a
 * Gson instance.
 */
package app.di3;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import io.dalvevio.android.repo.db.AppDatabase;

public abstract class DatabaseProvider implements Factory {
    public static AppDatabase provideDatabase(Context context, Gson gson) {
        // Both arguments are passed through unchanged, and a null result throws.
        return (AppDatabase) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.Companion.provideDatabase(context, gson));
    }
}
