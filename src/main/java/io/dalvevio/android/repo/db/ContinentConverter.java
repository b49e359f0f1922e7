/*
 * Converts Continent to its constant name and back, with null staying null.
 */
package io.dalvevio.android.repo.db;

import io.dalvevio.android.util.Continent;

public final class ContinentConverter {

    public final Continent toContinent(String continent) {
        // A name matching no constant makes valueOf throw IllegalArgumentException.
        return continent != null ? Continent.valueOf(continent) : null;
    }

    public final String fromContinent(Continent continent) {
        return continent != null ? continent.name() : null;
    }
}
