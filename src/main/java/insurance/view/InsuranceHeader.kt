/*
 * Draws the top of a brand-specific bottom sheet: an 88dp strip with rounded top corners, a drag
 * handle, a centered brand logo and a close icon at the top-right. headerContent maps each
 * InsuranceBrand to a logo id and a background color id and hands them, with the close callback,
 * to baseHeader. DEFAULT emits nothing, so no header space is taken. Tapping the close icon is the
 * only interaction, and it goes straight to onCloseClicked.
 */
package insurance.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources.DrawableResources
import app.resources.IdResources
import app.theme.unboundedClickable
import di.startride.SolmeNoContent
import ru.altavan.feature_new_start_ride.api.entity.InsuranceBrand
import ui.compose.DefaultComponent

/**
 * icon and backgroundColor are resource ids, not loaded values; they are resolved through
 * painterResource and colorResource.
 */
@Composable
private fun baseHeader(
    icon: Int,
    backgroundColor: Int,
    onCloseClicked: () -> Unit
) {
    // Box children overlap. The dragger and the logo both align TopCenter and are kept apart only
    // by their top padding, 6.dp against 24.dp, which puts the logo below the handle.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(88.dp)
            .background(
                color = colorResource(backgroundColor),
                shape = RoundedCornerShape(
                    topStart = 24.dp,
                    topEnd = 24.dp,
                    bottomEnd = 0.dp,
                    bottomStart = 0.dp
                )
            )
    ) {
        DefaultComponent.bottomSheetDragger(
            Modifier
                .padding(top = 6.dp)
                .align(Alignment.TopCenter)
        )
        Image(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 24.dp),
            painter = painterResource(icon),
            contentDescription = null
        )
        // Padding comes before the click modifier, so the 16.dp insets the icon from the top and
        // end edges of the strip.
        Image(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(16.dp)
                .unboundedClickable(
                    onClick = {
                        onCloseClicked()
                    }
                ),
            painter = painterResource(DrawableResources.closeIcon),
            contentDescription = null
        )
    }
}


@Composable
fun headerContent(
    insuranceBrand: InsuranceBrand,
    onCloseClicked: () -> Unit
) {
    when (insuranceBrand) {
        InsuranceBrand.RENAISSANCE -> {
            baseHeader(
                SolmeNoContent.renaissanceIcon,
                IdResources.renaissanceHeaderBackground,
                onCloseClicked
            )
        }

        InsuranceBrand.INGOSSTRAH -> {
            baseHeader(
                SolmeNoContent.ingosstrahIcon,
                IdResources.ingosstrahHeaderBackground,
                onCloseClicked
            )
        }

        // No header is drawn for DEFAULT, so callers get neither a close icon nor a drag handle
        // from this function.
        InsuranceBrand.DEFAULT -> {

        }
    }
}
