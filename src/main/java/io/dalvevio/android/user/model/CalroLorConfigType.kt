/*
 * Lists two config states: NONE and CHARGE_RULES_SETTABLE.
 */
package io.dalvevio.android.user.model

enum class CalroLorConfigType {
    NONE,
    CHARGE_RULES_SETTABLE;
}
