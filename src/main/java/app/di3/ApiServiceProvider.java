/*
 * Turns an OkHttpClient builder and a Gson instance into a Retrofit through AppModule's
 * provideDefaultRetrofit, and fails with NullPointerException if that returns null.
 */
package app.di3;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class ApiServiceProvider implements Factory {
    public static Retrofit provideApiService(OkHttpClient.Builder builder, Gson gson) {
        return (Retrofit) Preconditions.checkNotNullFromProvides(AppModule.Companion.provideDefaultRetrofit(builder, gson));
    }
}
