package Ns

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.boundedClickable
import resources.Colors
import resources.Strings
import typography.title4Style

/**
 * Body of the two-in-one lock toggle; the checked flag picks the label and the click goes to
 * onClick.
 */
internal class TwoInOneLockContent(
    private val enabled: Boolean,
    private val onClick: () -> Unit,
) : @Composable (Boolean) -> Unit {

    @Composable
    @Suppress("CyclomaticComplexMethod")
    override operator fun invoke(checked: Boolean) {
        // The label text comes from the checked argument alone, not from the enabled flag.
        Text(
            text = stringResource(
                if (checked) Strings.twoInOneLockChecked else Strings.twoInOneLockUnchecked
            ),
            style = title4Style(),
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(Colors.twoInOneLockBackground), RoundedCornerShape(12.dp))
                .clip(RoundedCornerShape(12.dp))
                .boundedClickable(
                    enabled = enabled,
                    onClick = onClick
                )
                .padding(vertical = 8.dp),
        )
    }
}
