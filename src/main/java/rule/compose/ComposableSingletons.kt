package rule.compose

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.ColumnScope as ScaffoldScope

/**
 * One shared lambda instance, exposed as a static field via JvmField.
 */
public object ComposableSingletons {
	// Empty content for the routines screen's ScreenWithDrawerAndSnackbar
	@JvmField
	public val contentLambda: @Composable ScaffoldScope.() -> Unit = {}
}
