/*
 * Converts ApiSupport to its constant name and back, with null staying null.
 */
package io.dalvevio.android.repo.db;

import io.dalvevio.android.car.model.ApiSupport;

public final class ApiSupportConverter {

    public final ApiSupport toApiSupport(String apiSupport) {
        // A name matching no constant makes valueOf throw IllegalArgumentException.
        return apiSupport != null ? ApiSupport.valueOf(apiSupport) : null;
    }

    public final String fromApiSupport(ApiSupport apiSupport) {
        return apiSupport != null ? apiSupport.name() : null;
    }
}
