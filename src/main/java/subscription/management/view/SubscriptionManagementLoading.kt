/*
 * Shows an indeterminate progress indicator centred in the area left after the caller's padding,
 * tagged with a test id so UI tests can detect the loading state.
 */
package subscription.management.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import uikit.theme.withTestId

/** The management screen while its subscription loads: a progress indicator inside the padding. */
@Composable
fun SubscriptionManagementLoading(paddingValues: PaddingValues) {
    // fillMaxSize comes before padding, so the box takes the whole area first and then insets its
    // centred content by the given values.
    Box(
        modifier = Modifier.fillMaxSize().padding(paddingValues).withTestId("SubscriptionManagementLoading"),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator()
    }
}
