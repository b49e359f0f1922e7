/*
 * Holds one int identifier constant, assigned once in a static initializer.
 */
package app.ids.first;

public abstract class LayoutIds {
    public static final int mainLayoutId;

    static {
        mainLayoutId = 2130968938;
    }
}
