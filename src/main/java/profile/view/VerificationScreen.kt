/*
 * Renders the profile's verification block in Compose: a rounded card with a fixed header icon and
 * title, then one row per verification unit in list order. Each row's list position is appended to
 * its test tags so UI tests can address items one by one, and the optional icon and description
 * take no space when absent.
 */
package profile.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import resources.ResourceIds
import app.theme2.LegacyColors
import uikit.theme.withTestId
import ru.altavan.feature_profile.impl.presentation.entity.ProfileView

/**
 * With an empty list only the header row is drawn; each unit's origin becomes the row title and
 * its list index feeds the test tags.
 */
@Composable
fun VerificationComponent(verificationItems: List<ProfileView.VerificationUnit>) {
    // Background comes before padding in the chain, so the rounded fill also covers the 16 dp
    // vertical padding.
    Column(
        modifier = Modifier
            .background(colorResource(ResourceIds.colorVerificationBackground), RoundedCornerShape(10.dp))
            .padding(vertical = 16.dp)
            .withTestId("VerificationView"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Uses the same 20 dp and 12 dp padding as the item rows, so the header icon and the item
        // icons line up on the left edge.
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Images here carry no content description, so accessibility services skip them and
            // only the texts are read.
            Image(
                painter = painterResource(ResourceIds.drawableVerification),
                contentDescription = null,
            )
            Spacer(Modifier.width(16.dp))
            Text(
                text = stringResource(ResourceIds.stringVerificationTitle),
                style = MaterialTheme.typography.h4,
            )
        }
        // Indices start at 0, giving tags VerificationItemTitle0, VerificationItemTitle1 and so
        // on.
        verificationItems.forEachIndexed { idx, unit ->
            VerificationItem(
                title = unit.origin,
                description = unit.description,
                icon = unit.icon,
                index = idx,
            )
        }
    }
}

/**
 * One verification row: the title is shown as given, the description only when it has
 * non-whitespace text.
 */
@Composable
private fun VerificationItem(
    title: String,
    description: String,
    icon: ImageBitmap?,
    index: Int,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Without an icon the spacer is skipped too, so the text starts at the row's left padding
        // instead of 60 dp further in (44 dp icon plus 16 dp gap).
        icon?.let {
            Image(
                bitmap = it,
                contentDescription = null,
                modifier = Modifier.size(44.dp),
            )
            Spacer(Modifier.width(16.dp))
        }
        // Weight 1 gives the text column the width left after the icon, so long texts wrap inside
        // the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = title,
                modifier = Modifier.withTestId("VerificationItemTitle$index"),
                style = MaterialTheme.typography.body1,
            )
            // A blank description such as two spaces drops both the 2 dp gap and the second text,
            // leaving only the title centred in the row.
            if (description.isNotBlank()) {
                Spacer(Modifier.height(2.dp))
                Text(
                    text = description,
                    modifier = Modifier.withTestId("VerificationItemDescription$index"),
                    style = MaterialTheme.typography.body1
                        .copy(color = LegacyColors.textSecondary),
                )
            }
        }
    }
}
