/*
 * Renders one legal document as a left-aligned, link-coloured line of clickable text inside a
 * full-width column with bottom padding. Tapping the text passes the document's URL to
 * onDocumentClick. A document without a display name leaves only the empty padded column.
 */
package setup.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.theme.LinkTextColor
import app.legal.LegalDocumentWithDisplayName
import java.net.URL

@Composable
fun LegalDocument(
    legalDocument: LegalDocumentWithDisplayName,
    onDocumentClick: (url: URL) -> Unit
) {

    Column(
        modifier = Modifier
            .padding(bottom = 23.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // return@Column exits only the column's content lambda. A null documentDisplayName
        // therefore still yields a column that takes up 23dp of bottom padding.
        val primaryText = legalDocument.documentDisplayName?.let {
            AnnotatedString(it)
        } ?: return@Column

        ClickableText(
            text = primaryText,
            style = MaterialTheme.typography.bodyMedium.copy(
                color = LinkTextColor,
                textAlign = TextAlign.Start
            ),
            onClick = remember(onDocumentClick, legalDocument) {
                { _: Int ->
                    onDocumentClick(URL(legalDocument.legalDocument.documentUrl))
                }
            }
        )
    }
}
