/*
 * A collapsible section: a tap anywhere in the column flips a saved expanded flag, which both
 * picks the header arrow and shows or hides the content with animation. ExpandableSection owns the
 * flag and passes it down to ExpandableSectionTitle, which only reads it to draw the header row.
 */
package app.ui.singletons

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.charge.state.TextResource as UiText
import app.charge.state.asString

@Composable
fun ExpandableSection(
    leftTitleText: String,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = MaterialTheme.typography.titleSmall,
    title: UiText? = null,
    onSectionClick: (() -> Unit)? = null,
    content: @Composable () -> Unit
) {
    // rememberSaveable keeps the flag across configuration changes, so an opened section stays
    // open; every section starts collapsed.
    var expanded by rememberSaveable { mutableStateOf(false) }

    // The callback fires only when the section is being opened
    val onClick = {
        if (!expanded) onSectionClick?.invoke()
        expanded = !expanded
    }

    // The click handler sits on the whole column, so a tap on the revealed content that no child
    // handles also collapses the section.
    Column(
        modifier = modifier
            .clickable(onClick = onClick)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ExpandableSectionTitle(
            expandedState = expanded,
            leftTitleText = leftTitleText,
            title = title,
            textStyle = textStyle
        )

        // With the default transitions the content expands and fades in when opened, and shrinks
        // and fades out when closed.
        AnimatedVisibility(
            visible = expanded,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp, bottom = 6.dp),
        ) {
            content()
        }
    }
}

@Composable
private fun ExpandableSectionTitle(
    expandedState: Boolean,
    leftTitleText: String,
    modifier: Modifier = Modifier,
    title: UiText? = null,
    textStyle: TextStyle = MaterialTheme.typography.titleSmall,
) {
    // The arrow points up while open and down while closed, showing which way the next tap will
    // go.
    val icon: ImageVector = if (expandedState) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown

    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives this text all leftover width, pushing the optional title and the arrow
        // to the row's end.
        Text(
            text = leftTitleText,
            modifier = Modifier
                .weight(1f)
                .padding(end = 10.dp),
            style = textStyle,
        )

        // When title is null the row holds only the left text and the arrow.
        title?.let {
            Text(
                text = it.asString(),
                color = Color.White,
                style = textStyle,
            )
        }

        // A null contentDescription marks the arrow as decorative for accessibility services.
        Icon(
            imageVector = icon,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary,
            modifier = Modifier.size(24.dp)
        )
    }
}
