/*
 * Holds shared empty kotlinx JSON values and exposes the empty object through a static getter.
 */
package app.models;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonObject;

public abstract class JsonDefaults {
   /**
    * Built once from an empty map, and getEMPTY_OBJECT returns this same instance on every call.
    */
   private static final JsonObject EMPTY_OBJECT = new JsonObject(MapsKt.emptyMap());
   private static final JsonArray EMPTY_ARRAY = new JsonArray(CollectionsKt.emptyList());

   public static final JsonObject getEMPTY_OBJECT() {
      return EMPTY_OBJECT;
   }
}
