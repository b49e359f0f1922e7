/*
 * The index constants line up with the two attribute arrays: 0, 1 and 2 pick name, id and tag in
 * attrsFull, while 0 and 1 pick name and tag in attrsPartial.
 */
package app.res;

public abstract class StyleableAttrs {
  public static final int indexZero = 0;

  public static final int indexOne = 1;

  public static final int indexTwo = 2;

  public static final int indexFirstAttr = 0;

  public static final int indexSecondAttr = 1;

  public static final int[] attrsFull = {
    android.R.attr.name,
    android.R.attr.id,
    android.R.attr.tag,
  };

  public static final int[] attrsPartial = {
    android.R.attr.name,
    android.R.attr.tag,
  };
}
