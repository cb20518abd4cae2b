/*
 * Holds the icon slots that PbActivationView passes to BaseActivationViewState for Error, Success
 * and InProgress; private setters let only this object replace them.
 */
package activation.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.resources.DrawableResources

internal object PbActivationViewSingletons {
    /**
     * The Error state's icon.
     */
    var lambda1: @Composable ColumnScope.() -> Unit = {
        Image(painterResource(DrawableResources.drawableLowerX), null)
    }
        private set

    /**
     * Success icon, drawn with no content description.
     */
    var lambda2: @Composable ColumnScope.() -> Unit = {
        Image(painterResource(DrawableResources.drawableLowerZ), null)
    }
        private set

    /**
     * InProgress shows a progress indicator instead of an image.
     */
    var lambda3: @Composable ColumnScope.() -> Unit = {
        ProgressIndicator()
    }
        private set
}
