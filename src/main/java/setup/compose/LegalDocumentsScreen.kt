/*
 * Renders a full-height setup screen that asks the user to read and accept legal documents.
 * Everything it shows comes from a LegalDocumentsLoaded state and two callbacks. A
 * ConstraintLayout stacks an icon, the state's title, an instruction text and a column of document
 * rows, each anchored to the bottom of the one above, while the accept button is pinned to the
 * bottom edge. Document rows pass taps to onDocumentClick, and the button calls onAccept. Both the
 * button's enabled flag and its content are derived from acceptButtonState.
 */
package setup.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import io.dalvevio.android.common.viewmodel.ButtonState
import io.dalvevio.android.R
import setup.viewmodel.LegalDocumentsLoaded
import app.legal.LegalDocumentWithDisplayName
import app.charge.state.asString
import app.ui.singletons.LoadingAnimation
import app.ui.singletons.BatteryBrushes
import app.ui.theme.AppColors

@Composable
internal fun LegalDocumentsScreen(
    state: LegalDocumentsLoaded,
    onAccept: () -> Unit,
    onDocumentClick: (java.net.URL) -> Unit
) {
    // Applied to the outer Column, so the gradient covers the full height behind the constrained
    // content, not just the area the children occupy.
    val modifier = Modifier
        .background(brush = BatteryBrushes.backgroundBrush())
        .fillMaxHeight()

    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        ConstraintLayout(
            modifier = Modifier
                .padding(start = 16.dp, top = 30.dp, end = 16.dp)
                .fillMaxSize()
        ) {
            // Destructuring assigns one reference per name in order, and each constrainAs below
            // uses exactly one of the five, so adding a child means adding a name here too.
            val (icon, title, body, documents, accept) = createRefs()
            // A null contentDescription marks the icon as decorative for accessibility. Its 80dp
            // top padding adds to the layout's own 30dp top padding.
            Icon(
                painter = painterResource(R.drawable.ic_documents),
                modifier = Modifier
                    .padding(top = 80.dp)
                    .size(74.dp)
                    .constrainAs(icon) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                contentDescription = null,
                tint = AppColors.white()
            )
            // Because the title is linked to icon.bottom, any change to the icon's size or padding
            // shifts this text and everything chained below it.
            Text(
                text = state.title.asString(),
                modifier = Modifier
                    .padding(top = 26.dp)
                    .constrainAs(title) {
                        top.linkTo(icon.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                color = Color.White,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold),
            )
            Text(
                text = stringResource(R.string.legal_read_and_accept),
                modifier = Modifier
                    .padding(top = 44.dp, bottom = 44.dp)
                    .constrainAs(body) {
                        top.linkTo(title.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                color = Color.White,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
            // The list is constrained only at the top and sides, so it sits directly under the
            // instruction text and is centred between the parent's start and end edges.
            Column(
                modifier = Modifier
                    .constrainAs(documents) {
                        top.linkTo(body.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
            ) {
                // Gradient divider lines above and below the document list
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 32.dp, end = 32.dp, bottom = 23.dp)
                        .height(1.dp)
                        .background(
                            brush = Brush.horizontalGradient(
                                listOf(AppColors.dividerEdge(), Color.White, AppColors.dividerEdge())
                            )
                        )
                        .padding(bottom = 10.dp)
                )

                // Renders one row per document, in list order. With an empty list, only the two
                // divider lines render, one directly after the other.
                state.legalDocuments.forEach { legalDoc ->
                    LegalDocument(legalDocument = legalDoc, onDocumentClick = onDocumentClick)
                }

                // Mirrors the first divider. It uses top padding instead of bottom padding so the
                // gap falls between the last document row and the line.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 32.dp, top = 10.dp, end = 32.dp)
                        .height(1.dp)
                        .background(
                            brush = Brush.horizontalGradient(
                                listOf(AppColors.dividerEdge(), Color.White, AppColors.dividerEdge())
                            )
                        )
                        .padding(bottom = 10.dp)
                )
            }

            // Enabled only for ButtonState.ENABLED. BUSY and every other value disable the button,
            // so onAccept cannot fire while an acceptance is in progress.
            Button(
                onClick = onAccept,
                enabled = state.acceptButtonState == ButtonState.ENABLED,
                modifier = Modifier
                    .padding(bottom = 30.dp)
                    .height(50.dp)
                    .fillMaxWidth()
                    .constrainAs(accept) {
                        // Anchored to the parent's bottom independently of the top-down chain, so
                        // the button's position does not depend on how many documents are listed.
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                shape = MaterialTheme.shapes.small,
            ) {
                // BUSY replaces the label with a loading animation tinted onPrimary. Every other
                // state, including a disabled one, shows the accept text.
                if (state.acceptButtonState == ButtonState.BUSY) {
                    LoadingAnimation(
                        color = MaterialTheme.colorScheme.onPrimary
                    )
                } else {
                    Text(
                        text = stringResource(id = R.string.legal_i_accept),
                        color = AppColors.buttonText(),
                        style = MaterialTheme.typography.labelLarge
                    )
                }
            }
        }
    }
}
