package app.di3;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import wc.t_2;

public abstract class ApiServiceProvider implements Factory {
    /**
     * Same parameters and result type as RetrofitProvider.provideRetrofit, but calls
     * AppModule.Companion.provideApiService instead.
     */
    public static t_2 provideApiService(OkHttpClient.Builder builder, Gson gson) {
        return (t_2) Preconditions.checkNotNullFromProvides(AppModule.Companion.provideApiService(builder, gson));
    }
}
