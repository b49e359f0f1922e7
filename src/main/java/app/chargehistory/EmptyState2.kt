/*
 * Describes an empty-data screen: its type, icon resource, message text and an optional
 * call-to-action text.
 */
package app.chargehistory

import app.charge.state.TextResource

/**
 * State used to render an empty-data UI.
 */
data class EmptyState2(
    val state: EmptyStateType,
    val iconResourceId: Int,
    val emptyText: TextResource,
    val ctaText: TextResource?
) {
    /**
     * Prints the name EmptyState, not EmptyState2.
     */
    override fun toString(): String =
        "EmptyState(state=$state, iconResourceId=$iconResourceId, emptyText=$emptyText, ctaText=$ctaText)"
}
