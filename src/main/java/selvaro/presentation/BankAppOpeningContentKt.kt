/*
 * Draws the centred placeholder shown while the bank app is being opened: a filled circle holding
 * a spinning progress indicator, a gap, and then a centred line of text. All three are stacked in
 * a Column with the theme's horizontal padding. It takes no parameters and sends no events, so the
 * caller only decides when it appears.
 */
package selvaro.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import resources.ResourceIds
import uikit.theme.AppTheme

@Composable
public fun BankAppOpeningContent(): Unit {
  Column(modifier = Modifier.padding(horizontal = AppTheme.dimensions.paddings.horizontal),
        horizontalAlignment = Alignment.CenterHorizontally) {
          // The 88 dp circle is a fixed size that does not follow the theme, so a theme
          // progress-indicator size above 88 dp would spill past the circle.
          Box(modifier = Modifier
              .background(AppTheme.colors.backgrounds.secondary, CircleShape)
              .size(88.dp)) {
              // No progress value is passed, so the indicator spins without end rather than
              // showing a fraction.
              CircularProgressIndicator(modifier = Modifier
                      .align(Alignment.Center)
                      .size(AppTheme.dimensions.sizes.progressIndicator),
                  color = AppTheme.colors.accents.main,
                  strokeWidth = 5.dp,
                  strokeCap = StrokeCap.Round)
            }

          Spacer(modifier = Modifier.height(AppTheme.dimensions.sizes.contentSpacing))

          // Centred alignment keeps long or wrapped translations balanced under the circle.
          Text(text = stringResource(ResourceIds.bankAppOpeningText),
              modifier = Modifier,
              color = AppTheme.colors.texts.secondary,
              textAlign = TextAlign.Center,
              style = AppTheme.typography.body)
        }
}
