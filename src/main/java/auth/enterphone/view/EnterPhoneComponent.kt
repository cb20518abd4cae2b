/*
 * Lays out the phone entry row: the country button on the left, a 4dp gap, then the phone text
 * field. Both parts read the same EnterPhoneState and send through one onEvent callback.
 */
package auth.enterphone.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.auth.phone.EnterPhoneAction
import app.auth.phone.EnterPhoneState

@Composable
public fun renderEnterPhone(state: EnterPhoneState, onEvent: (EnterPhoneAction) -> Unit) {
  Row(
    modifier = Modifier.height(56.dp),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // The button only takes a plain callback, so this lambda turns each tap into
    // EnterPhoneAction.OnCountryIconClicked.
    showCountryButton(state.flagIconName, { onEvent(EnterPhoneAction.OnCountryIconClicked) })
    Spacer(Modifier.width(4.dp))
    // The text field gets the whole state and callback.
    EnterPhoneTextField(state, onEvent)
  }
}
