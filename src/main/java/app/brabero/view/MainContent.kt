/*
 * Draws the scrollable upper part of the change-to-premium sheet. It stacks a decorative image, a
 * title built from subscriptionName, the caller's subtitle, the advantages list and an info button
 * in one horizontally centred column. The column keeps no state of its own apart from its scroll
 * position. The only path for user actions is onEvent, which is passed unchanged to
 * AdvantagesInfoButton.
 */
package app.brabero.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources.R
import obleza.SheetEvent
import uikit.theme.AppTheme

@Composable
fun MainContent(
    subtitle: String,
    subscriptionName: String,
    onEvent: (SheetEvent) -> Unit
) {
    val colors = AppTheme.colors
    val typography = AppTheme.typography
    // Modifier order matters here. The background comes before verticalScroll, so the rounded 16dp
    // top corners stay fixed while the content scrolls. The paddings come after it, so they become
    // part of the scrolled content. The extra 140dp plus the navigation bar inset at the bottom
    // let the last items scroll up clear of that much space.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                colors.background.sheet,
                RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
            )
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp)
            .padding(bottom = 140.dp)
            .navigationBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With a null contentDescription, accessibility services treat the image as decorative.
        Image(
            painter = painterResource(R.drawable.change_to_premium_image),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 16.dp)
                .height(144.dp)
        )

        // subscriptionName is inserted as the format argument of the title string resource.
        Text(
            text = stringResource(R.string.change_to_premium_title, subscriptionName),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp),
            color = colors.text.primary,
            textAlign = TextAlign.Center,
            style = typography.title
        )

        Text(
            text = subtitle,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            color = colors.text.primary,
            textAlign = TextAlign.Center,
            style = typography.body
        )

        Spacer(Modifier.height(16.dp))

        AdvantagesList()

        Spacer(Modifier.height(20.dp))

        // This button is the only child that receives onEvent, so it is the only place in this
        // column that can send events.
        AdvantagesInfoButton(onEvent)

        Spacer(Modifier.height(27.dp))
    }
}
