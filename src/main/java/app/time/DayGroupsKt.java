/*
 * Provides three fixed day-of-week sets, built once in a static initializer: Monday to Friday,
 * Saturday and Sunday, and their union of all seven days.
 */
package app.time;

import io.dalvevio.android.util.time.DayOfWeek;

import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

public abstract class DayGroupsKt {
    private static final Set weekdays;
    private static final Set weekend;
    private static final Set allDays;

    static {
        weekdays = SetsKt.setOf(new DayOfWeek[]{DayOfWeek.MONDAY, DayOfWeek.TUESDAY, DayOfWeek.WEDNESDAY, DayOfWeek.THURSDAY, DayOfWeek.FRIDAY});
        Set setOf = SetsKt.setOf(DayOfWeek.SATURDAY, DayOfWeek.SUNDAY);
        weekend = setOf;
        // The union is built from the two sets just created, so allDays always equals weekdays
        // plus weekend.
        allDays = CollectionsKt.union(weekdays, setOf);
    }

    public static final Set getAllDays() {
        return allDays;
    }

    public static final Set getWeekdays() {
        return weekdays;
    }

    public static final Set getWeekend() {
        return weekend;
    }
}
