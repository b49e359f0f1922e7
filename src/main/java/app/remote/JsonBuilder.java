package app.remote;

import java.util.List;

import org.json.JSONObject;

/**
 * Builds a JSON object from a list.
 */
public interface JsonBuilder {
    /**
     * The list is untyped; element types are up to each implementation.
     */
    JSONObject toJson(List items);
}
