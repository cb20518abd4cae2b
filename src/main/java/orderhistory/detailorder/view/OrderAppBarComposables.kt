/*
 * Stores the close icon content once, so OrderAppBar hands the same lambda to its button each
 * time; no content description is set on the icon.
 */
package orderhistory.detailorder.view

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.resources.DrawableResources

internal object OrderAppBarComposables {
    val appBarLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = DrawableResources.close),
            contentDescription = null
        )
    }
}
