/*
 * Draws a Material 3 top app bar. It shows the given title in the theme's title style and a back
 * button inset 20 dp from the start edge that calls onBackClick.
 */
package caltefen.presentation

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import uikit.theme.AppTheme
import ui.compose.navigationBackButton

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppBarView(appBar: String, onBackClick: () -> Unit) {
    // Only the container color is overridden, to the theme's primary background; the other bar
    // colors keep their TopAppBarDefaults values.
    val appBarColors = TopAppBarDefaults.topAppBarColors(
        containerColor = AppTheme.colors.background.primary
    )

    TopAppBar(
        title = { Text(text = appBar, style = AppTheme.typography.title) },
        navigationIcon = {
            navigationBackButton(Modifier.padding(start = 20.dp), onBackClick)
        },
        colors = appBarColors
    )
}
