/*
 * Lays out the bottom of the booking screen as a full-width column holding one or two buttons. The
 * confirm button is always shown, while its label and whether a cancel button sits above it both
 * follow isBikeRented. Each button passes its click straight to the caller's callback.
 */
package app.booking.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.R
import ui.compose.appButton

@Composable
fun bottomContainer(
    isBikeRented: Boolean,
    onCancelClick: () -> Unit,
    onOkClick: () -> Unit,
) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The label is picked before layout so that one confirm button call serves both states;
        // for example, isBikeRented = true gives the booking_ok_rented string.
        val okButtonText = if (isBikeRented) stringResource(R.string.booking_ok_rented)
        else stringResource(R.string.booking_ok)

        // The cancel button appears only in the rented state, stacked above the confirm button
        // with a 16 dp gap.
        if (isBikeRented) {
            appButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.booking_cancel),
                onClick = onCancelClick,
                textColorResId = R.color.button_secondary_text
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
        appButton(
            modifier = Modifier.fillMaxWidth(),
            text = okButtonText,
            onClick = onOkClick,
            textColorResId = R.color.text_primary,
            backgroundColorResId = R.color.button_primary_background
        )
    }
}
