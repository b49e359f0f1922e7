package app.di3;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import wc.t_2;

public abstract class RetrofitProvider implements Factory {
    /**
     * Shares ApiServiceProvider's signature but delegates to provideRetrofit. Both return t_2.
     */
    public static t_2 provideRetrofit(OkHttpClient.Builder builder, Gson gson) {
        return (t_2) Preconditions.checkNotNullFromProvides(AppModule.Companion.provideRetrofit(builder, gson));
    }
}
