/*
 * Converts UnitSystem to its constant name and back, with null staying null.
 */
package io.dalvevio.android.repo.db;

import io.dalvevio.android.setting.model.UnitSystem;

public final class UnitSystemConverter {

    public final UnitSystem toUnitSystem(String unitSystem) {
        // A name matching no constant makes valueOf throw IllegalArgumentException.
        return unitSystem != null ? UnitSystem.valueOf(unitSystem) : null;
    }

    public final String fromUnitSystem(UnitSystem unitSystem) {
        return unitSystem != null ? unitSystem.name() : null;
    }
}
