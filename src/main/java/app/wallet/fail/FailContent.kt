/*
 * Draws the full-screen wallet error state: an icon, a title and a subtitle stacked from the top,
 * and a button pinned to the bottom whose click goes to onFailClick. Only the subtitle varies: its
 * text comes from the caller or a string resource, and its style from getSubtitleStyle, which
 * shrinks the font on narrow screens or enlarged font scales.
 */
package app.wallet.fail

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ui.compose.defaultButton
import ui.compose.title2Style
import app.resources.DrawableResources
import app.resources.IdResources
import resources.ResourceIds
import uikit.theme.withTestId
import androidx.compose.foundation.layout.systemBarsPadding

/**
 * Holds no state of its own; it renders the given subtitle and leaves the click's effect to the
 * caller.
 */
@Composable
fun showFailContent(
    onFailClick: () -> Unit,
    errorSubtitle: String?,
) {
    val screenConfig = LocalConfiguration.current
    val localDensity = LocalDensity.current
    // Reading configuration and density here means the subtitle style is recomputed whenever
    // screen width or font scale changes.
    val subtitleStyle = getSubtitleStyle(screenConfig, localDensity)

    // The background comes before systemBarsPadding, so the colour fills the area behind the
    // status and navigation bars while the children are inset from them.
    Box(
        // extra layout modifier applied after the background
        modifier = Modifier
                    .background(
                        colorResource(id = IdResources.failBackground),
                    ).systemBarsPadding(),
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(id = DrawableResources.walletErrorIcon),
                contentDescription = null,
                modifier = Modifier.withTestId("WalletErrorProcessingIcon"),
            )
            Text(
                text = stringResource(id = ResourceIds.walletErrorTitle),
                modifier =
                    Modifier
                        .padding(
                            start = 20.dp,
                            top = 16.dp,
                            end = 20.dp,
                        ).withTestId("WalletErrorProcessingTitle"),
                style = title2Style(colorResource(id = IdResources.titleText)),
            )
            // Only null falls back to the default subtitle; any non-null text, even an empty one,
            // is shown as given.
            Text(
                text = errorSubtitle ?: stringResource(id = ResourceIds.walletErrorSubtitle),
                modifier =
                    Modifier
                        .padding(
                            start = 20.dp,
                            top = 16.dp,
                            end = 20.dp,
                        ).withTestId("WalletErrorProcessingSubtitle"),
                style = subtitleStyle,
            )
        }

        // The button lives in the Box rather than the Column, so it stays at the bottom whatever
        // the text length. Padding precedes height, so the 56dp height applies inside the padding:
        // 56 plus the 24dp bottom padding gives an 80dp slot.
        defaultButton(
            modifier =
                Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(
                        start = 20.dp,
                        top = 0.dp,
                        end = 20.dp,
                        bottom = 24.dp,
                    ).height(56.dp)
                    .withTestId("WalletProcessingErrorButton"),
            onClick = onFailClick,
            text = stringResource(id = ResourceIds.walletErrorButton),
        )
    }
}
