package button

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The looks an AppButton comes in. */
enum class AppButtonVariant {
    DEFAULT,
}

/**
 * The app's filled button with one text label.
 */
@Composable
fun AppButton(
    modifier: Modifier = Modifier,
    text: String,
    variant: AppButtonVariant = AppButtonVariant.DEFAULT,
    onButtonClick: () -> Unit,
) {
    Button(onClick = onButtonClick, modifier = modifier) {
        Text(text = text)
    }
}
