/*
 * Shows a full-screen loading state for subscription management: a spinner inside a circular
 * container, centered above a localized loading message, all styled from the app theme.
 */
package subscription.management.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources.R
import uikit.theme.AppTheme
import uikit.theme.withTestId

@Composable
internal fun BrabeRoSubscriptionManagementLoadingView() {
    // The background comes before systemBarsPadding, so the screen color fills behind the system
    // bars while the centered content stays inside the insets.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = AppTheme.colors.background.screen)
            .systemBarsPadding(),
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A corner radius of 88dp on an 88dp box is clamped to half the size, so the container
            // draws as a circle.
            Box(
                modifier = Modifier
                    .background(
                        color = AppTheme.colors.background.container,
                        shape = RoundedCornerShape(size = 88.dp),
                    )
                    .size(88.dp),
            ) {
                // The 40dp spinner sits centered in the 88dp circle, leaving 24dp on each side;
                // the test id lets UI tests find it.
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(40.dp)
                        .align(Alignment.Center)
                        .withTestId("MtsSubscriptionManagementProgressIndicator"),
                    color = AppTheme.colors.accent.primary
                )
            }
            // Centered text alignment only shows when the string wraps; the 32dp top padding
            // separates it from the circle.
            Text(
                text = stringResource(R.string.subscription_management_loading),
                modifier = Modifier
                    .padding(top = 32.dp)
                    .withTestId("MtsSubscriptionManagementLoadingText"),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.body
            )
        }
    }
}
