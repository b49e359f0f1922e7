/*
 * A JSONObject-taking call in Kotlin suspend-function form, returning the result or a suspension
 * marker.
 */
package app.remote;

import kotlin.coroutines.Continuation;

import org.json.JSONObject;

/**
 * Processes a JSON payload.
 */
public interface JsonHandler {
    Object process(JSONObject json, Continuation continuation);
}
