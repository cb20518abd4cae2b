/*
 * Draws the replenish screen's top app bar, with a title and a back button whose clicks reach the
 * caller as ReplenishEvent.OnBackClick. The title and icon come from the shared lambdas in
 * ReplenishAppBarComposables, and the background comes from the app bar colour resource.
 */
package app.replenish

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import app.resources.R
import app.wallet.effects.ReplenishEvent

/**
 * The opt-in covers the Material 3 app bar APIs marked experimental; the caller's modifier is
 * applied to the bar itself.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ReplenishAppBar(
    modifier: Modifier,
    onEvent: (ReplenishEvent) -> Unit
) {
    // Only the container colour is overridden; every other colour keeps the TopAppBarDefaults
    // values.
    TopAppBar(
        title = ReplenishAppBarComposables.titleLambda,
        modifier = modifier,
        navigationIcon = {
            IconButton(
                onClick = { onEvent(ReplenishEvent.OnBackClick) },
                content = ReplenishAppBarComposables.navigationIconLambda
            )
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = colorResource(R.color.app_bar_background)
        )
    )
}
