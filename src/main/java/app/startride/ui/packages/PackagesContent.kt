/*
 * Renders a padded column for the start-ride page: a title, then either a loader or one caption
 * row per package followed by the buy button. Row taps are sent through onEvent as
 * OnDetailPackageClicked with that package, while the buy button calls onBuyClick directly. Each
 * row reads remainingMinutes and totalMinutes into the minutes string.
 */
package app.startride.ui.packages

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.buttons.SecondaryButton
import ru.altavan.app.R
import ru.altavan.base_tariffs.api.entity.LorroDorMyView
import startride.StartRideEvent
import ui.compose.bodyStyle
import ui.compose.captionStyle
import uikit.theme.withTestId

/**
 * The user's minute packages on the start-ride page: one line per package (tapping it opens its
 * details) and a button to buy more. While loading only the loader is shown.
 */
@Composable
fun PackagesContent(
    modifier: Modifier,
    onBuyClick: () -> Unit,
    packages: List<LorroDorMyView>,
    isLoading: Boolean,
    onEvent: (StartRideEvent) -> Unit,
) {
    // Padding and the test id are appended to the caller's modifier, so the caller's own modifiers
    // apply first.
    Column(modifier = modifier.padding(horizontal = 20.dp, vertical = 16.dp).withTestId("StartRidePackages")) {
        Text(text = stringResource(R.string.start_ride_packages_title), style = bodyStyle())
        if (isLoading) {
            CircularProgressIndicator(modifier = Modifier.padding(top = 12.dp))
            // Leaves the Column lambda early, so while loading neither the package rows nor the
            // buy button are composed; only the title and loader are.
            return@Column
        }
        // An empty list leaves just the title and the buy button.
        packages.forEach { item ->
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp)
                    .clickable { onEvent(StartRideEvent.OnDetailPackageClicked(item)) },
                text = stringResource(R.string.start_ride_package_minutes, item.remainingMinutes, item.totalMinutes),
                style = captionStyle(),
            )
        }
        SecondaryButton(
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
            text = stringResource(R.string.start_ride_packages_buy),
            onClick = onBuyClick,
        )
    }
}
