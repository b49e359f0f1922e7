/*
 * Produces a Retrofit from an OkHttpClient builder and a Gson instance; checkNotNullFromProvides
 * turns a null from AppModule into NullPointerException before the cast.
 */
package app.di3;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class RetrofitProvider implements Factory {
    /**
     * Shares ApiServiceProvider's signature but delegates to provideRetrofit. Both return Retrofit.
     */
    public static Retrofit provideRetrofit(OkHttpClient.Builder builder, Gson gson) {
        return (Retrofit) Preconditions.checkNotNullFromProvides(AppModule.Companion.provideRetrofit(builder, gson));
    }
}
