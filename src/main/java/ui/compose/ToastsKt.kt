/*
 * Draws three banner-style toasts as full-width rounded Compose rows with the same modifier order:
 * outer margin first, then surface drawing, then the click area, then inner padding. Two of them
 * sit below the status bar with a 20dp margin, while the GPS one has no status-bar inset or top
 * margin. Each row gets a test id through withTestId, and any content tap calls the passed
 * handler.
 */
package ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources.DrawableResources
import app.resources.IdResources
import resources.ResourceIds
import app.theme.boundedClickable
import uikit.theme.withTestId

@Composable
fun showDebtToast(
    title: String,
    onClick: () -> Unit,
) {
    // The outer padding comes before shadow and background, so it acts as a margin outside the
    // card. Clip comes before boundedClickable, so anything that modifier draws is cut to the 16dp
    // corners. The last padding is inside the click area, so the whole card, padding included,
    // responds to taps.
    Row(
        Modifier.fillMaxWidth().statusBarsPadding()
            .padding(start = 20.dp, top = 20.dp, end = 20.dp)
            .wrapContentHeight()
            .shadow(6.dp, RoundedCornerShape(16.dp))
            .background(colorResource(IdResources.debtToastBackground), RoundedCornerShape(16.dp))
            .clip(RoundedCornerShape(16.dp))
            .boundedClickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 12.dp)
            .withTestId("DebtToast"),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The end padding is applied before size, so the 16dp gap lies outside the 40dp circle and
        // the slot takes 56dp of width.
        Box(
            Modifier.padding(end = 16.dp).size(40.dp).background(colorResource(IdResources.toastSurface), CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            // A null content description marks the icon as decorative to accessibility services.
            Image(painterResource(DrawableResources.leadingIcon), null)
        }
        // Weighted children are measured after unweighted ones, so the title only gets the width
        // left after the icon slot and the 24dp trailing icon. Long titles wrap instead of pushing
        // the trailing icon out.
        Text(
            title,
            Modifier.weight(1.0f),
            style = subTitle2Style(colorResource(IdResources.toastText)),
        )
        Image(painterResource(DrawableResources.debtTrailingIcon), null, Modifier.size(24.dp))
    }
}

/**
 * A left-out click handler is a no-op.
 */
@Composable
fun showDisabledGpsToast(
    function: () -> Unit = {},
) {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 20.dp)
            .shadow(6.dp, RoundedCornerShape(16.dp))
            .background(colorResource(IdResources.toastSurface), RoundedCornerShape(16.dp))
            .clip(RoundedCornerShape(16.dp))
            .boundedClickable(onClick = function)
            .padding(12.dp, 12.dp)
            .withTestId("GpsToast"),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        // Each child overrides the row's Top alignment with CenterVertically, so the icons and
        // text line up on their centres.
        Image(painterResource(DrawableResources.leadingIcon), null, Modifier.align(Alignment.CenterVertically))
        // This spacer and the one after the text have equal weights, so they split the leftover
        // width evenly and centre the text. For example, 120dp of leftover width gives 60dp on
        // each side.
        Spacer(Modifier.weight(1.0f))
        Text(
            stringResource(ResourceIds.disabledGpsMessage),
            Modifier.align(Alignment.CenterVertically),
            textAlign = TextAlign.Center,
            style = TextStyle.Default.merge(caption3SpanStyle(colorResource(IdResources.toastText))),
        )
        Spacer(Modifier.weight(1.0f))
        // The tint uses the default SrcIn blend, so the drawable's opaque pixels are drawn in
        // solid green.
        Image(
            painterResource(DrawableResources.gpsTrailingIcon),
            null,
            Modifier.align(Alignment.CenterVertically),
            colorFilter = ColorFilter.tint(Color.Green),
        )
    }
}

/**
 * The text comes from the string resource id; s is the test id. A left-out click handler is a
 * no-op.
 */
@Composable
fun showTransparentToast(
    i: Int,
    s: String,
    function: () -> Unit = {},
) {
    // Unlike the other two toasts, this one has no shadow.
    Row(
        Modifier.fillMaxWidth().statusBarsPadding()
            .padding(start = 20.dp, top = 20.dp, end = 20.dp)
            .background(colorResource(IdResources.transparentToastBackground), RoundedCornerShape(16.dp))
            .clip(RoundedCornerShape(16.dp))
            .boundedClickable(onClick = function)
            .withTestId(s)
            .padding(horizontal = 20.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This background covers only the text's own bounds and is drawn on top of the row's
        // background.
        Text(
            stringResource(i),
            Modifier.background(colorResource(IdResources.transparentToastTextBackground)),
            textAlign = TextAlign.Center,
            style = TextStyle.Default.merge(caption3SpanStyle(colorResource(IdResources.toastText))),
        )
    }
}
