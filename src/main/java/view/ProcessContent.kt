/*
 * Draws the full-screen waiting view: a spinner, a title and a description, centred in a column.
 * The text comes from string resources and the colours from IdResources.
 */
package view

import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.Alignment
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.resources.IdResources
import resources.ResourceIds
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import ui.compose.bodyStyle
import ui.compose.title2Style

@Composable
fun ProcessContent() {
    // background comes before systemBarsPadding, so the colour fills the area behind the system
    // bars while the children are inset from them.
    Column(
        modifier =
            
                Modifier.fillMaxSize().background(
                    colorResource(IdResources.background),
                ).systemBarsPadding(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // padding() with no arguments adds zero padding. The spinner keeps its default size, with
        // a 2dp stroke in the accent colour.
        CircularProgressIndicator(
            modifier =
                Modifier
                    .padding(),
            color = colorResource(IdResources.accent),
            strokeWidth = 2.dp,
        )

        // A 28dp top gap separates the title from the spinner, while the description below uses
        // 16dp. Both texts keep 20dp from each side, so long strings wrap before reaching the
        // edges.
        Text(
            modifier =
                Modifier.padding(
                    start = 20.dp,
                    top = 28.dp,
                    end = 20.dp,
                ),
            text = stringResource(ResourceIds.processingTitle),
            textAlign = TextAlign.Center,
            style = title2Style(colorResource(IdResources.textPrimary)),
        )

        Text(
            modifier =
                Modifier.padding(
                    start = 20.dp,
                    top = 16.dp,
                    end = 20.dp,
                ),
            text = stringResource(ResourceIds.processingDescription),
            textAlign = TextAlign.Center,
            style = bodyStyle(colorResource(IdResources.textSecondary)),
        )
    }
}
