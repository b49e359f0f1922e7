/*
 * Converts a Date to an epoch-millisecond Long and back, with null staying null either way.
 */
package io.dalvevio.android.repo.db;

import java.util.Date;

public final class DateConverter {

    public final Date toDate(Long timestamp) {
        return timestamp != null ? new Date(timestamp) : null;
    }

    public final Long toTimestamp(Date date) {
        return date != null ? date.getTime() : null;
    }
}
