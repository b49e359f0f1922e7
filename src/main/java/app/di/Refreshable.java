/*
 * Two-method callback contract, refresh and retry, with no arguments or results.
 */
package app.di;

public interface Refreshable {

    void refresh();

    void retry();

}
