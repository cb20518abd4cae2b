/*
 * Draws a white top app bar with an empty title and a close button as its only content; tapping
 * the button calls onEvent with no arguments, so the caller decides what closing means.
 */
package prirotec.webview.view

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import ui.compose.buttonClose

/**
 * The opt-in is needed because TopAppBar is experimental in Material3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun PrirotecAppBar(
    onEvent: () -> Unit,
) {
    // White replaces the default container color.
    val colors: TopAppBarColors = TopAppBarDefaults.topAppBarColors(
        containerColor = Color.White,
    )

    TopAppBar(
        title = {},
        navigationIcon = {
            buttonClose(
                modifier = Modifier.padding(start = 4.dp),
                onClick = {
                    onEvent()
                }
            )
        },
        colors = colors,
    )
}
