/*
 * Holds three int identifier constants, each assigned once in one static initializer.
 */
package app.ids.second;

public abstract class ColorIds {
    public static final int accentColorId;
    public static final int dividerColorId;
    public static final int primaryColorId;

    static {
        primaryColorId = 2131165404;
        accentColorId = 2131165405;
        dividerColorId = 2131165406;
    }
}
