package app.di3;

import com.google.gson.Gson;

import dagger.internal.e_2;

import app.json.JsonParser;

public abstract class GsonAdapterProvider implements e_2 {
    /**
     * Despite the name, returns a JsonParser built from the given gson.
     */
    public static JsonParser provideGsonAdapter(Gson gson) {
        return (JsonParser) dagger.internal.d_2.e(AppModule.Companion.provideGsonAdapter(gson));
    }
}
