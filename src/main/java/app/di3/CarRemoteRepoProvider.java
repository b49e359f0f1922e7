/*
 * Creates a CarRequestSender from an OkHttpClient builder and a JsonParser through AppModule's
 * provideCarRequestSender, passing both in the order received; a null result is rejected with
 * NullPointerException.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.dalvevio.android.car.repo.CarRequestSender;

import json.JsonParser;

import okhttp3.OkHttpClient;

public abstract class CarRemoteRepoProvider implements Factory {
    public static CarRequestSender provideCarRemoteRepo(OkHttpClient.Builder builder, JsonParser jsonParser) {
        return (CarRequestSender) Preconditions.checkNotNullFromProvides(AppModule.Companion.provideCarRequestSender(builder, jsonParser));
    }
}
