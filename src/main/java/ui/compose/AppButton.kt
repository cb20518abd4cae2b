package ui.compose

import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

/**
 * A full-size text button: the text in the given colour, on the given background colour, or on
 * none (a secondary button) when no background is given.
 */
@Composable
fun appButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
    textColorResId: Int,
    backgroundColorResId: Int? = null,
) {
    Button(
        modifier = modifier.height(56.dp),
        onClick = onClick,
        colors = ButtonDefaults.buttonColors(
            containerColor = backgroundColorResId?.let { colorResource(it) } ?: Color.Transparent
        )
    ) {
        Text(text = text, style = buttonTextStyle(colorResource(textColorResId)))
    }
}
