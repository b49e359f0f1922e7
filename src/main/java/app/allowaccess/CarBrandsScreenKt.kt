/*
 * Renders a car brand picker from a sealed state. An error state shows an error-coloured snackbar
 * and reports its dismissal. A loaded state shows a search bar, a divided scrolling list of brand
 * rows and a fixed "not listed" row. Any other state shows a loading indicator. CarBrandsScreen
 * chooses among these inside the shared drawer-and-snackbar scaffold and hands the loaded layout
 * to CarBrandsScreenContent, and user actions go out only through the callback parameters.
 */
package app.allowaccess

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.car.edit.CarBrandsError
import app.car.edit.CarBrandsLoaded
import app.car.edit.SealedCarBrandBase
import app.ui.singletons.ScreenLoadingIndicator
import app.ui.singletons.ScreenWithDrawerAndSnackbar
import app.ui.singletons.RemoteIconAndTextItem
import app.ui.singletons.RemoteIconAndTextRow
import app.ui.singletons.SearchBar
import app.ui.singletons.batteryBrush as batteryBackgroundBrush
import app.ui.singletons.getScreenState
import app.ui.theme.AppColors
import io.dalvevio.android.R
import kotlinx.coroutines.launch

@Composable
internal fun CarBrandsScreen(
    state: SealedCarBrandBase,
    onSnackbarDismissed: () -> Unit,
    onCarBrandSelected: (RemoteIconAndTextItem) -> Unit,
    onNotListedSelected: () -> Unit,
    onSearchTextChanged: (String) -> Unit,
    onBackSelected: () -> Unit,
    ) {
    // The same scope and snackbar host feed both the error effect below and the scaffold, so the
    // snackbar launched here appears in the scaffold's host.
    val (scope, screenStyle, snackbarHostState) = getScreenState()

    if (state is CarBrandsError) {
        val errorText = stringResource(R.string.car_brands_error_fetch_failed)
        // Keyed on the host, so the snackbar is shown when the error branch enters composition
        // rather than on every recomposition; it runs again only if the host changes or the error
        // branch leaves and re-enters composition.
        LaunchedEffect(snackbarHostState) {
            scope.launch {
                // showSnackbar suspends until the snackbar closes; only a Dismissed result reaches
                // onSnackbarDismissed, and an action-performed result is ignored.
                val result = snackbarHostState.showSnackbar(errorText)

                when (result) {
                    SnackbarResult.Dismissed -> {
                        onSnackbarDismissed()
                    }

                    else -> {
                        // Do nothing
                    }
                }
            }
        }
    }

    ScreenWithDrawerAndSnackbar(
        scope = scope,
        screenStyle = screenStyle,
        snackbarHostState = snackbarHostState,
        onBackSelected = onBackSelected,
        onDrawerMenuItemSelected = {},
        snackbarVisuals = {
            Snackbar(
                modifier = Modifier.padding(16.dp),
                snackbarData = it,
                containerColor = MaterialTheme.colorScheme.error,
                contentColor = MaterialTheme.colorScheme.onSurface,
                shape = RoundedCornerShape(24.dp),
            )
        },
        onSnackbarDismissed = onSnackbarDismissed,
        title = R.string.select_ev_brand_title,
        contentWithPadding = { padding ->

            if (state is CarBrandsLoaded) {
                // Only CarBrandsLoaded carries the brand list and search text, so error and every
                // other state fall through to the loading indicator, meaning an error shows the
                // spinner beneath its snackbar.
                CarBrandsScreenContent(
                    modifier = Modifier.padding(padding),
                    state = state,
                    onCarBrandSelected = onCarBrandSelected,
                    onNotListedSelected = onNotListedSelected,
                    onSearchTextChanged = onSearchTextChanged,
                )
            } else {
                ScreenLoadingIndicator(modifier = Modifier.padding(padding))
            }
        }
    )
}//CarBrandsScreen

@Composable
internal fun CarBrandsScreenContent(
    modifier: Modifier = Modifier,
    state: CarBrandsLoaded,
    onCarBrandSelected: (RemoteIconAndTextItem) -> Unit,
    onNotListedSelected: () -> Unit,
    onSearchTextChanged: (String) -> Unit,
) {
    // The caller's modifier, which carries the scaffold padding, is applied before filling the
    // screen and drawing the brush, so the padding insets the whole column.
    Column(
        modifier = modifier.run {
            fillMaxSize()
                .background(batteryBackgroundBrush())
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // noResultsText is shown as the field's supporting text.
        SearchBar(
            searchText = state.searchText,
            onSearchTextChanged = onSearchTextChanged,
            supportingText = state.noResultsText,
            modifier = Modifier.padding(
                start = 14.dp,
                top = 18.dp,
                end = 18.dp,
                bottom = 16.dp
            ),
        )

        // weight(1f) gives the list only the height left between the search bar and the bottom
        // row, so the list scrolls while that row stays visible.
        LazyColumn(
            modifier = Modifier.run {
                fillMaxHeight()
                    .background(batteryBackgroundBrush())
                    .weight(1f)
            },
        ) {
            // otherLabel is passed to each row as the text placeholder, and the index is kept only
            // for the divider check below.
            itemsIndexed(
                items = state.carBrandItems
            ) { index, item ->
                RemoteIconAndTextRow(
                    remoteIconAndTextItem = item,
                    textPlaceHolder = state.otherLabel,
                    onClicked = onCarBrandSelected,
                )

                // A divider follows every item except the last; with three brands, dividers follow
                // indices 0 and 1 only, and an empty list draws neither rows nor dividers.
                if (index != state.carBrandItems.size - 1) {
                    HorizontalDivider(
                        modifier = Modifier
                            .height(0.5.dp)
                            .padding(horizontal = 18.dp),
                        color = Color.Green,
                    )
                }
            }
        }

        // The row sits outside the LazyColumn so it is always reachable without scrolling;
        // clickable comes before background, so the whole row of at least 65 dp is the tap target.
        Row(
            modifier = Modifier
                .heightIn(min = 65.dp)
                .fillMaxWidth()
                .clickable { onNotListedSelected() }
                .background(AppColors.background()),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The text repeats the row's background so its own area matches the row colour.
            Text(
                text = stringResource(R.string.car_brand_is_not_listed),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.onSurface,
                modifier = Modifier
                    .background(AppColors.background())
            )
        }
    }
}//CarBrandsScreenContent
