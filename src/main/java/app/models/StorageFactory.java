/*
 * Creates an analytics Storage from a variable list of untyped arguments.
 */
package app.models;

import com.segment.analytics.kotlin.core.Storage;

public interface StorageFactory {
    Storage createStorage(Object... args);
}
