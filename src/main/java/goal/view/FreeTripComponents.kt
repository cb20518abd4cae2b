/*
 * Draws a scrollable panel with rounded top corners, holding a title, a description and one
 * selectable row per survey cause. Selection is worked out by matching each cause's text against
 * selectedReasons. Clicks go straight to the caller's listener, so the caller owns and updates the
 * selection.
 */
package goal.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources.ColorResources
import app.resources.StringResources
import ui.compose.title3Style
import app.cyrovo.ReasonItem
import ru.altavan.feature_rent_rate.api.SurveyCauseModel

@Composable
fun FreeTrip(
  reasons: List<SurveyCauseModel>,
  selectedReasons: List<String>,
  onReasonClickListener: ((SurveyCauseModel) -> Unit)
) {
  // Background comes before padding, so the color fills the full width behind the 20dp side
  // insets. Scroll comes last, so content scrolls inside the padded area.
  Column(Modifier.fillMaxWidth()
      .background(colorResource(id = ColorResources.free_trip_background),
          RoundedCornerShape(topStart =16.dp, topEnd =16.dp, bottomEnd =0.dp, bottomStart =0.dp))
      .padding(horizontal =20.dp)
      .verticalScroll(state = rememberScrollState(0)),
      horizontalAlignment = Alignment.CenterHorizontally) {
    Spacer(Modifier.height(18.dp))
    Text(stringResource(StringResources.rate_free_trip_info_t),
        style =title3Style())
    Spacer(Modifier.height(40.dp))
    Text(stringResource(StringResources.rate_free_trip_info_d), style =title3Style(),
        textAlign =TextAlign.Center)
    Spacer(Modifier.height(20.dp))
    // A row is selected when its text appears in selectedReasons, so two causes with equal text
    // both show as selected.
    reasons.forEach { model ->
      ReasonItem(reason = model, selected = model.text in selectedReasons,
          onClick = onReasonClickListener)
      // Each row gets a 12dp gap after it, including the last row.
      Spacer(Modifier.height(12.dp))
    }
  }
}
