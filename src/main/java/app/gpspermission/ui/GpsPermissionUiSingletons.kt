package app.gpspermission.ui

import resources.ResourceIds
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.material.Text
import ui.compose.bodyStyle
import ui.compose.title4Style

/**
 * Title and button texts are built once as shared lambdas, so callers hand the same instance to
 * every recomposition and it never counts as a changed argument.
 */
object GpsPermissionUiSingletons {
    val titleContent: @Composable () -> Unit = {
        // Only the string and the style are given; every other argument is left at its default.
        Text(stringResource(ResourceIds.gpsPermissionTitle), style = title4Style())
    }

    val buttonContent: @Composable () -> Unit = {
        // The button label uses the body style, unlike the title above, which uses title4Style.
        Text(stringResource(ResourceIds.gpsPermissionButton), style = bodyStyle())
    }
}
