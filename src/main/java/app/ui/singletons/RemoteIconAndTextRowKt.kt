/*
 * Shows a RemoteIconAndTextItem as a tappable accent-coloured row with a round image loaded from
 * the item's URL, followed by a text label. A tap hands the whole item back through onClicked. The
 * label is the item's rowText, or the resolved placeholder text when rowText is null. A local
 * drawable goes to CoilImage only when icon is not -1.
 */
package app.ui.singletons

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.charge.state.TextResource
import app.charge.state.asString
import app.ui.image.CoilImage
import app.ui.theme.BrandColors

/**
 * A clickable row with a round remote icon and a text; falls back to [textPlaceHolder]
 * when the item has no row text. An [icon] of -1 means no placeholder drawable.
 */
@Composable
fun RemoteIconAndTextRow(
    remoteIconAndTextItem: RemoteIconAndTextItem,
    textPlaceHolder: TextResource,
    onClicked: (RemoteIconAndTextItem) -> Unit,
    modifier: Modifier = Modifier,
    icon: Int = -1
) {
    val mVerticalAlignment = Alignment.CenterVertically

    // Because clickable is applied before background and padding, the click area covers the padded
    // accent background as well as the content.
    Row(
        modifier = modifier
            .clickable(onClick = { onClicked(remoteIconAndTextItem) })
            .background(BrandColors.getAccentColor())
            .padding(18.dp)
            .fillMaxWidth(),
        verticalAlignment = mVerticalAlignment
    ) {
        // Clipping to CircleShape before the blue background makes the backdrop circular. The
        // padding after it insets the image by 8dp inside the 60dp-high blue circle. With the
        // default icon of -1, null is passed; any other value is loaded with painterResource, so
        // it must be a valid drawable id.
        CoilImage(
            remoteIconAndTextItem.url,
            null,
            Modifier
                .height(60.dp)
                .clip(CircleShape)
                .background(Color.Blue)
                .padding(8.dp),
            if (icon.equals(-1)) null else painterResource(icon)
        )
        // Only null falls back to the placeholder. For example, rowText "Home" shows "Home", while
        // rowText null shows textPlaceHolder resolved through asString().
        Text(
            modifier = Modifier
                .padding(horizontal = 10.dp),
            text = remoteIconAndTextItem.rowText ?: textPlaceHolder.asString(),
            color = Color.Blue,
            style = MaterialTheme.typography.titleSmall,
        )
    }
}
