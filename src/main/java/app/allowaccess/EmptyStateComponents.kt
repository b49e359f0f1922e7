package app.allowaccess

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.dalvevio.android.R

/** Drawer bodies of the pairing screens. */
object EmptyStateComponents {
    /** The "how car APIs work" drawer's explanation. */
    val howCarApisWorkDrawerLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.how_car_apis_work_drawer_text),
            modifier = Modifier.padding(horizontal = 18.dp, vertical = 8.dp),
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}
