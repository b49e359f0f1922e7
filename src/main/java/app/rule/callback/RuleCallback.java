/*
 * Declares one method that takes a FilterGroup and a single-argument Kotlin function.
 */
package app.rule.callback;

import kotlin.jvm.functions.Function1;

public interface RuleCallback {

    void dispatch(FilterGroup filterGroup, Function1 callback);
}
