package rule.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.singletons.Tile

@Composable
public fun NoRoutinesTile() {
	// Fills the width with 24dp left and right; content reuses a shared singleton lambda.
	Tile(
		Modifier.fillMaxWidth(),
		PaddingValues(horizontal = 24.dp),
		content = NoRoutinesTileSingletons.lambda1
	)
}
