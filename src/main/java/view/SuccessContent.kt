/*
 * Draws the success view: an image, title and description centred in a full-size column, plus a
 * full-width button pinned to the bottom that calls onButtonClick. The column and the button share
 * one Box, so the button is drawn over the column rather than below it.
 */
package view

import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.Alignment
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.resources.DrawableResources
import app.resources.IdResources
import resources.ResourceIds
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.material.Text
import ui.compose.bodyStyle
import ui.compose.defaultButton
import ui.compose.title2Style

@Composable
fun SuccessContent(onButtonClick: () -> Unit) {
    // The Box has no size modifier of its own. It becomes full-size because the Column inside
    // fills the maximum constraints.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier =
            
                Modifier.background(
                    colorResource(IdResources.background),
                ).systemBarsPadding(),
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null contentDescription marks the image as decorative, so accessibility services
            // skip it.
            Image(
                painter = painterResource(DrawableResources.successImage),
                contentDescription = null,
            )

            Text(
                modifier = Modifier.padding(start = 20.dp, top = 16.dp, end = 20.dp),
                text = stringResource(ResourceIds.successTitle),
                textAlign = TextAlign.Center,
                style = title2Style(colorResource(IdResources.textPrimary)),
            )

            Text(
                modifier = Modifier.padding(start = 20.dp, top = 16.dp, end = 20.dp),
                text = stringResource(ResourceIds.successDescription),
                textAlign = TextAlign.Center,
                style = bodyStyle(colorResource(IdResources.textSecondary)),
            )
        }
        // The order of the chain sets the size: the width fills first, the 20dp side padding sits
        // inside it, and the 56dp height applies inside the padding. On a 360dp-wide screen the
        // button is 320dp by 56dp, with 24dp free below it.
        defaultButton(
            modifier =
                Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp, bottom = 24.dp)
                    .height(56.dp),
            text = stringResource(ResourceIds.successButton),
            onClick = onButtonClick,
        )
    }
}
