/*
 * Holds one int identifier constant, assigned once in a static initializer.
 */
package app.ids.second;

public abstract class DrawableIds {
    public static final int iconId;

    static {
        iconId = 2130969613;
    }
}
