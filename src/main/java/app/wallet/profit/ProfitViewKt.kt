/*
 * Draws a rounded, shadowed pill holding a profit amount with a leading plus sign and a profit
 * icon. Callers pass the amount already formatted and two test ids, one for the text and one for
 * the icon.
 */
package app.wallet.profit

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources.R
import uikit.theme.withTestId
import ui.compose.body2Style

@Composable
public fun ProfitView(
  profit: String,
  profitTestId: String,
  iconTestId: String,
): Unit = Surface(
  modifier = Modifier
    .wrapContentSize()
    .shadow(
      elevation = 20f.dp,
      shape = RoundedCornerShape(30f.dp),
      clip = true,
    ),
) {
    // The background and padding sit on the Row inside the Surface, whose shadow clips to the 30dp
    // rounded shape, so the colored fill gets rounded corners.
    Row(
        modifier = Modifier
      .wrapContentSize()
      .background(colorResource(R.color.profit_background))
      .padding(horizontal = 6f.dp),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // The plus sign is added verbatim, so "12.5%" shows as "+12.5%" and an amount that already
      // starts with a sign shows both signs.
      Text(
        modifier = Modifier.withTestId(profitTestId),
        text = "+$profit",
        style = body2Style(fontColor = colorResource(R.color.profit_text)),
      )
  
      // A null contentDescription keeps the icon out of accessibility, and the 2dp start padding
      // spaces it from the text.
      Image(
        modifier = Modifier.padding(start = 2f.dp).withTestId(iconTestId),
        painter = painterResource(R.drawable.ic_profit),
        contentDescription = null,
      )
    }
}
