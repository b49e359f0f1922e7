/*
 * Holds three fixed integer view identifiers as shared constants.
 */
package app.res;

public abstract class ViewIds {
  public static final int firstViewId = 2131362163;

  public static final int secondViewId = 2131362554;

  public static final int thirdViewId = 2131362732;
}
