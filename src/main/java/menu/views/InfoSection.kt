/*
 * Shows an info row: a clickable legal caption on the left and, in a right-aligned column, the
 * version label plus an optional pipeline line. The caller supplies the strings and the click
 * handler. Whether the pipeline line appears depends only on the BuildInfo injected from Koin.
 */
package menu.views

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.R
import uikit.theme.AppTheme
import buildinfo.BuildInfo
import org.koin.compose.koinInject
import uikit.theme.withTestId

/** Блок с юридической ссылкой, версией приложения и (при [BuildInfo.isActive]) номером пайплайна. */
@Composable
fun InfoSection(
    versionCode: String,
    versionName: String,
    pipelineNumber: String,
    onLegalClick: () -> Unit,
) {
    // BuildInfo is resolved from Koin during composition, so the host must register it before this
    // composable runs.
    val buildInfo: BuildInfo = koinInject()
    // The strings are joined unchecked; for example, prefix "Version", versionName "2.3.1" and
    // versionCode "231" give "Version 2.3.1 (231)".
    val label = "${stringResource(R.string.menu_version)} $versionName ($versionCode)"
    // The legal caption and the version column sit at opposite edges. Horizontal padding is
    // applied after fillMaxWidth, so it insets the content within the full width.
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = AppTheme.dimens.spacing.sectionPadding).padding(horizontal = 6.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // Only this caption handles taps; UI tests can find it by the id "MenuLegalText".
        Text(
            text = stringResource(R.string.menu_legal),
            modifier = Modifier.clickable(onClick = onLegalClick).withTestId("MenuLegalText"),
            style = MaterialTheme.typography.caption,
            color = AppTheme.colors.text.secondary,
        )
        Column(horizontalAlignment = Alignment.End) {
            Text(text = label, modifier = Modifier, style = MaterialTheme.typography.caption, color = AppTheme.colors.text.secondary)
            // When isActive is false, pipelineNumber is still required but never shown.
            if (buildInfo.isActive) {
                // Top padding of lineGap separates the pipeline number from the version label.
                Text(
                    text = pipelineNumber,
                    modifier = Modifier.padding(top = AppTheme.dimens.spacing.lineGap),
                    style = MaterialTheme.typography.caption,
                    color = AppTheme.colors.text.secondary,
                )
            }
        }
    }
}
