/*
 * Holds, as composable lambdas created once, the column body of a tile and a wrapper that renders
 * NoRoutinesTile. The body shows a calendar image, a heading and a centred description, separated
 * by fixed gaps.
 */
package rule.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.charge.state.TextResource
import app.charge.state.asString
import io.dalvevio.android.R

internal object NoRoutinesTileSingletons {
    /**
     * Runs in a ColumnScope, so the items stack vertically. The spacers add 24 + 10 + 20 + 68 =
     * 122 dp of vertical gap around the image and the two texts.
     */
    val lambda1: @Composable ColumnScope.() -> Unit = {
        Spacer(Modifier.height(24.dp))
        Image(painterResource(R.drawable.calendar_bolt), contentDescription = null)
        Spacer(Modifier.height(10.dp))
        Text(
            TextResource(R.string.routines_how).asString(),
            style = MaterialTheme.typography.bodyLarge,
        )
        Spacer(Modifier.height(20.dp))
        Text(
            TextResource(R.string.routines_how_description).asString(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(Modifier.height(68.dp))
    }

    /**
     * Takes no arguments, so NoRoutinesTile can be passed anywhere a plain composable value is
     * expected.
     */
    val lambda2: @Composable () -> Unit = {
        NoRoutinesTile()
    }
}
