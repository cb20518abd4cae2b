package app.gpspermission.ui

import resources.ResourceIds
import composelambda.ComposableLambdas
import composeresources.StringResources
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.material.Text
import ui.compose.bodyStyle
import ui.compose.title4Style

/**
 * Title and button texts are built once as shared lambdas, so callers hand the same instance to
 * every recomposition and it never counts as a changed argument.
 */
object GpsPermissionUiSingletons {
    val titleContent: (Composer, Int) -> Unit =
        ComposableLambdas.create(-90304324, false, object : (Composer, Int) -> Unit {
            override fun invoke(composer: Composer, i: Int) {
                // Both lambdas follow the same skip rule: (i and 3) == 2 with a skipping composer
                // means no input changed and the text is left as it is.
                if ((i and 3) != 2 || !composer.isSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-90304324, i, -1, "ru.altavan.feature_gps_permission.impl.presentation.view.ComposableSingletons\$GpsPermissionUiKt.lambda-1.<anonymous> (GpsPermissionUi.kt:32)")
                    }
                    // Only the string and the style are given; every other argument is a
                    // placeholder, and the final 65534 is a mask with all bits but the lowest set.
                    Text(StringResources.load(ResourceIds.gpsPermissionTitle, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, title4Style(0L, composer, 0, 1), composer, 0, 0, 65534)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                        return
                    }
                    return
                }
                composer.skipToGroupEnd()
            }
        })

    val buttonContent: (Composer, Int) -> Unit =
        ComposableLambdas.create(102626877, false, object : (Composer, Int) -> Unit {
            override fun invoke(composer: Composer, i: Int) {
                if ((i and 3) != 2 || !composer.isSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(102626877, i, -1, "ru.altavan.feature_gps_permission.impl.presentation.view.ComposableSingletons\$GpsPermissionUiKt.lambda-2.<anonymous> (GpsPermissionUi.kt:38)")
                    }
                    // The button label uses the body style, unlike the title above, which uses
                    // title4Style.
                    Text(StringResources.load(ResourceIds.gpsPermissionButton, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyStyle(0L, composer, 0, 1), composer, 0, 0, 65534)
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                        return
                    }
                    return
                }
                composer.skipToGroupEnd()
            }
        })
}
