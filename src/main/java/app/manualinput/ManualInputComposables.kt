/*
 * Holds a reusable composable lambda that draws the manual input title from string resources.
 */
package app.manualinput

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import resources.ResourceIds
import app.theme2.LegacyColors
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import typography.TypographyStyle

public object ManualInputComposables {
    /**
     * Stored as a lambda value instead of a function, so callers can pass it around or invoke it
     * as content.
     */
    public val `content`: @Composable () -> Unit = {
        // Full width, gray, centred title style.
        Text(
            stringResource(ResourceIds.manualInputTitle),
            Modifier.fillMaxWidth(),
            LegacyColors.grayColor,
            textAlign = TextAlign.Center,
            style = TypographyStyle.titleStyle(),
        )
    }
}
