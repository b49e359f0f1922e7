/*
 * Key-based get and remove, plus a put of an AnalyticsEvent as a Kotlin suspend function.
 */
package app.sync;

import kotlin.coroutines.Continuation;

import app.events.AnalyticsEvent;

public interface KeyValueStore {
   Object get(String key);

   Object remove(String key);

   Object put(AnalyticsEvent event, Continuation continuation);
}
