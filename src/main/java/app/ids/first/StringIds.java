/*
 * Holds one int identifier constant, assigned once in a static initializer.
 */
package app.ids.first;

public abstract class StringIds {
    public static final int titleStringId;

    static {
        titleStringId = 2132018513;
    }
}
