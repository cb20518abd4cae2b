/*
 * Hosts the details sheet: reads the view model's current state, applies the app theme and
 * forwards both click callbacks unchanged.
 */
package app.syvevia.view

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import app.lorrodor.LorroDorDetailsViewModel
import app.uikit.theme.AppTheme

@Composable
fun LorroDorDetailsScreen(
    viewModel: LorroDorDetailsViewModel,
    onCloseButtonClick: () -> Unit,
    onShowAllCitiesClick: () -> Unit
) {
    val state = viewModel.collectAsState().value

    AppTheme {
        // The interop connection passes Compose scroll events to an enclosing Android View scroll
        // parent; the transparent color lets the sheet's own background show.
        Surface (
            modifier = Modifier.nestedScroll(
                rememberNestedScrollInteropConnection()
            ),
            color = Color.Transparent
        ) {
            LorroDorDetailsSheet(
                state = state,
                onCloseButtonClick = onCloseButtonClick,
                onShowAllCitiesClick = onShowAllCitiesClick
            )
        }
    }
}
