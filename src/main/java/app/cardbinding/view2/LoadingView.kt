/*
 * Shows an indeterminate spinner above a fixed loading message from string resources, centered
 * across the full width. It takes no parameters and holds no state, so the caller decides when to
 * show it and what replaces it.
 */
package app.cardbinding.view2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.ColorResources
import resources.ResourceIds
import ui.compose.bodyStyle
@Composable
fun LoadingView() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // No progress value is passed, so the 48 dp ring with its thin 2 dp stroke spins
        // continuously rather than filling up.
        CircularProgressIndicator(
            modifier = Modifier.size(48.dp),
            color = colorResource(ColorResources.progressIndicator),
            strokeWidth = 2.dp,
        )

        // The 28 dp gap is wider than the 16 dp used in the error and success views and leaves
        // room below the spinner.
        Text(
            text = stringResource(ResourceIds.cardBindingLoading),
            modifier = Modifier.padding(top = 28.dp),
            style = bodyStyle(colorResource(ColorResources.textPrimary)),
        )
    }
}
