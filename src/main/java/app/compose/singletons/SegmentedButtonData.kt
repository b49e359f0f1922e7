/*
 * Pairs a segment's label with the action its click runs.
 */
package app.compose.singletons

import app.charge.state.TextResource

data class SegmentedButtonData(val text: TextResource, val onClick: () -> Unit)
