/*
 * Holds two ready-made composable lambdas for the order history screen. One draws a loading
 * spinner inside an AnimatedVisibilityScope, and the other draws the order history title.
 */
package app.orders.history

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.R
import ui.compose.title1Style

internal object OrdersListComposables {

    /**
     * This is typed as an AnimatedVisibilityScope extension so it can be passed as
     * AnimatedVisibility content; the body does not use the scope.
     */
    val animatedVisibilityContent: @Composable AnimatedVisibilityScope.() -> Unit =
        @Composable {
            // A full-size box aligned TopCenter keeps the spinner at the top, 16dp down, instead
            // of centred on the screen.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopCenter,
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.padding(top = 16.dp),
                    color = colorResource(R.color.progress_indicator),
                )
            }
        }

    val progressIndicator: @Composable () -> Unit =
        @Composable {
            Text(
                text = stringResource(R.string.order_history_title),
                style = title1Style()
            )
        }
}
