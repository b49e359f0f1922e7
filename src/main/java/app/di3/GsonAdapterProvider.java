/*
 * Provides a JsonParser that AppModule.Companion.provideJsonTools builds from the given Gson
 * instance, rejecting a null result.
 */
package app.di3;

import com.google.gson.Gson;

import dagger.internal.Factory;

import json.JsonParser;

public abstract class GsonAdapterProvider implements Factory {
    public static JsonParser provideGsonAdapter(Gson gson) {
        return (JsonParser) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.Companion.provideJsonTools(gson));
    }
}
