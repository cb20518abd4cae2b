/*
 * Draws a tappable rounded pill holding a circular country flag followed by a picker icon, and
 * calls the caller's callback when tapped. The flag drawable is found at runtime from flagIconName
 * and the app's package name.
 */
package auth.enterphone.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import resources.ResourceIds
import app.theme.boundedClickable
import app.theme2.LegacyColors
import uikit.theme.withTestId

@Composable
public fun showCountryButton(flagIconName: String, onCountryClicked: () -> Unit) {
  val context = LocalContext.current
  // Flag drawables are looked up by name, e.g. "ic_country_flag_<name>"
  val flagId = remember(flagIconName) {
    // The lookup is wrapped in remember keyed on flagIconName, so it runs again only when the name
    // changes, not on every recomposition.
    context.resources.getIdentifier("ic_country_flag_" + flagIconName, "drawable", context.packageName)
  }
  // The padding modifier comes after the click modifier, so the padded edges are part of the
  // tappable area.
  Row(
    modifier = Modifier
          .height(56.dp)
          .background(LegacyColors.lightGreen(), RoundedCornerShape(15.dp))
          .clip(RoundedCornerShape(15.dp))
          .boundedClickable(onClick = { onCountryClicked() })
          .padding(start = 14.dp, end = 10.dp)
          .withTestId("CountryPickerButton"),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // Crop fills the 22dp square before the circle clip, so flags that are not square still fill
    // the circle with no gaps.
    Image(
      painterResource(flagId),
      contentDescription = null,
      modifier = Modifier.withTestId("EnterPhoneCountryPickerButton")
        .size(22.dp)
        .clip(CircleShape),
      contentScale = ContentScale.Crop,
    )
    // With no size modifier, the picker icon is drawn at its own size.
    Image(
      painterResource(ResourceIds.countryPickerIcon),
      contentDescription = null,
    )
  }
}
