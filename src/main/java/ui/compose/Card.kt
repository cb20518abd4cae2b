/*
 * Renders one horizontal card entry: an icon from a drawable resource id, then its label with 9dp
 * of start padding, and, only when selected is true, a small round indicator dot after the text.
 * The row's vertical centring keeps the icon, text and dot lined up whatever their heights.
 */
package ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import resources.ResourceIds
import typography.TypographyStyle

@Composable
fun SelectedCardItem(
  modifier: Modifier = Modifier,
  cardText: String,
  icon: Int,
  selected: Boolean?
) {
  Row(
      modifier = modifier,
      verticalAlignment = Alignment.CenterVertically
  ) {
    Image(
        painter = painterResource(icon),
        contentDescription = null
    )
    Text(
        text = cardText,
        modifier = Modifier
            .padding(start = 9.dp),
        style = TypographyStyle.body()
    )
    // A null selected counts as not selected, so the dot appears only for an explicit true.
    if (selected == true) {
      // RoundedCornerShape(100) rounds the corners fully, so the 10dp square becomes a filled
      // circle; the 2dp top padding moves it slightly down next to the text.
      Box(
          modifier = Modifier
              .padding(start = 7.dp, top = 2.dp)
              .size(10.dp)
              .background(
                  color = colorResource(ResourceIds.IdResources.selectedIndicator),
                  shape = RoundedCornerShape(100)
              )
      )
    }
  }
}
