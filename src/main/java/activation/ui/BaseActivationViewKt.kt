/*
 * Lays out a full-screen activation status screen as one centered column with 20dp side padding.
 * From the top it shows the caller's image, a centered heading, an optional subtitle, then
 * flexible space, the caller's button, and the app version in gray caption text. The image and
 * button slots are ColumnScope lambdas, so callers can use column modifiers such as align or
 * weight inside them.
 */
package activation.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme2.LegacyColors
import typography.TypographyStyle

@Composable
fun BaseActivationViewState(
    stateImage: @Composable ColumnScope.() -> Unit,
    @StringRes stateText: Int,
    @StringRes subtitleText: Int? = null,
    button: @Composable ColumnScope.() -> Unit = {},
    appVersion: String,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        stateImage()
        Spacer(modifier = Modifier.height(32.dp))

        Text(
            text = stringResource(stateText),
            modifier = Modifier
                .padding(horizontal = 60.dp),
            style = TypographyStyle.heading1,
            textAlign = TextAlign.Center,
        )

        // The subtitle and its 16dp gap appear only when subtitleText is non-null; with null, the
        // flexible space follows the heading directly.
        subtitleText?.let {
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(it),
                modifier = Modifier
                    .padding(horizontal = 60.dp),
                style = TypographyStyle.body,
                textAlign = TextAlign.Center,
            )
        }
        // weight(1f) takes all leftover height, which pins the button, the version text and the
        // 32dp bottom margin to the bottom edge; when the content is taller than the screen, this
        // spacer shrinks to zero.
        Spacer(modifier = Modifier.weight(1f))
        // The default button is an empty lambda, so without one only the 16dp gap sits above the
        // version text.
        button()
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = appVersion,
            style = TypographyStyle.caption,
            color = LegacyColors.grayColor,
        )
        Spacer(modifier = Modifier.height(32.dp))
    }
}
