/*
 * Reusable Compose rows for list screens: a read-only labelled field, a tappable field with a
 * trailing arrow, rows ending in a basket or custom icon, and a receipt row. Every row fills the
 * width, paints a rounded background and pads its content. The tappable rows add a clip and a
 * ripple `clickable` in their modifier chain and pass the caller's `onClick` straight to it. A
 * weighted `Spacer` pushes trailing content to the right edge. The functions keep no state of
 * their own beyond a remembered interaction source.
 */
package ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme2.LegacyColors
import uikit.theme.withTestId
import typography.TypographyStyle
import app.resources.IdResources
import app.resources.DrawableResources
import resources.ResourceIds

/**
 * Read-only field showing a caption hint above the value; it has no click handler, and
 * `textTestId` is attached only to the value `Text`, not to the row.
 */
@Composable
fun ItemFieldNotEditable(modifier : Modifier = Modifier, hint: String, text: String, textTestId: String) {
    // The background and the 1.dp border use the same 20.dp shape, so the outline follows the
    // filled corners; padding comes last so both cover the padded area.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = colorResource(IdResources.notEditableBackground),
                shape = RoundedCornerShape(20.dp)
            )
            .border(
                width = 1.dp,
                color = colorResource(IdResources.notEditableBorder),
                shape = RoundedCornerShape(20.dp)
            )
            .padding(horizontal = 20.dp, vertical = 17.dp)
    ) {
        Column {
            Text(
                text = hint,
                style = TypographyStyle.getCaption()
            )
            Spacer(Modifier.height(6.dp))
            Text(
                modifier = Modifier.withTestId(textTestId),
                text = text,
                style = TypographyStyle.getBody()
            )
        }
        // With nothing after it, this weighted spacer just absorbs the leftover width so the text
        // column stays left-aligned.
        Spacer(Modifier.weight(1f))
    }
}

/**
 * Tappable field with a trailing arrow; a null or empty `text` switches the row to a single
 * placeholder line instead of hint plus value.
 */
@Composable
fun ItemFieldWithArrow(
    modifier : Modifier = Modifier,
    hint: String,
    text: String?,
    placeholder: String,
    textTestId: String,
    onClick: () -> Unit
) {
    // Clip comes before `clickable` so the ripple stays inside the rounded corners, and padding
    // comes after it so the whole padded area is the touch target; the interaction source is
    // remembered so it survives recomposition.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = colorResource(IdResources.itemBackground),
                shape = RoundedCornerShape(20.dp)
            )
            .clip(RoundedCornerShape(20.dp))
            .clickable(
                indication = ripple(),
                interactionSource = remember { MutableInteractionSource() },
                onClick = onClick
            )
            .withTestId(textTestId)
            .padding(horizontal = 20.dp, vertical = 17.dp)
    ) {
        // For example, `text = ""` or `null` takes the else branch and shows `placeholder`, while
        // `"abc"` shows `hint` above `"abc"`.
        if( !text.isNullOrEmpty()){
            Column {
                Text(
                    text = hint,
                    style = TypographyStyle.getCaption()
                )
                Spacer(Modifier.height(6.dp))
                Text(
                    modifier = Modifier.withTestId(textTestId),
                    text = text ?: "",
                    style = TypographyStyle.getBody()
                )
            }
        }else{
            // The placeholder gets 12.dp extra vertical padding on top of the row's 17.dp and uses
            // the secondary text color.
            Text(
                modifier = Modifier.padding(vertical = 12.dp),
                text = placeholder,
                color = colorResource(IdResources.secondaryText),
                style = TypographyStyle.getCaption()
            )}

        Spacer(Modifier.weight(1f))
        // The arrow is decorative (no content description) and is centered on its own, because the
        // row keeps its default top alignment.
        Image(
            painter = painterResource(DrawableResources.arrowIcon),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterVertically)
        )
    }
}

/**
 * Tappable row with caption text in the basket text color and a trailing basket icon, laid out
 * like the arrow row.
 */
@Composable
fun ItemWithBasket(
    modifier : Modifier = Modifier,
    text: String,
    testId: String,
    onClick: () -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = colorResource(IdResources.itemBackground),
                shape = RoundedCornerShape(20.dp)
            )
            .clip(RoundedCornerShape(20.dp))
            .clickable(
                indication = ripple(),
                interactionSource = remember { MutableInteractionSource() },
                onClick = onClick
            )
            .withTestId(testId)
            .padding(horizontal = 20.dp, vertical = 17.dp)
    ) {
        Text(
            text = text,
            color =  colorResource(IdResources.basketText),
            style = TypographyStyle.getCaption()
        )
        Spacer(Modifier.weight(1f))
        Image(
            painter = painterResource(DrawableResources.basketIcon),
            contentDescription = null
        )
    }
}


/**
 * `size` is the corner radius for both background and clip, not an icon size; `color` tints both
 * the text and the icon, so a custom `iconRes` is recolored too.
 */
@Composable
fun ItemWithIconEnd(
    modifier : Modifier = Modifier,
    text: String,
    color: Color = LegacyColors.textPrimary(),
    size : Dp = 16.dp,
    iconRes : Int = DrawableResources.arrowIcon,
    testId: String,
    onClick: () -> Unit
) {
    // The background is always `LegacyColors.lightGreen()`, whatever `color` is passed.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = LegacyColors.lightGreen(),
                shape = RoundedCornerShape(size)
            )
            .clip(RoundedCornerShape(size))
            .clickable(
                indication = ripple(),
                interactionSource = remember { MutableInteractionSource() },
                onClick = onClick
            )
            .withTestId(testId)
            .padding(horizontal = 20.dp, vertical = 17.dp)
    ) {
        Text(
            text = text,
            color = color,
            style = TypographyStyle.getCaption()
        )
        Spacer(Modifier.weight(1f))
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            colorFilter = ColorFilter.tint(color)
        )
    }
}

/**
 * Receipt row; `disabled` both turns off the click and hides the label under the price.
 */
@Composable
fun ReceiptItem(
    modifier : Modifier = Modifier,
    date : String,
    card : String,
    price : String,
    onClick : () -> Unit,
    disabled : Boolean,
    testId: String
) {
    // `SpaceBetween` pins the date/card column to the left edge and the price column to the right;
    // vertical padding here is 12.dp rather than 17.dp.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = colorResource(IdResources.itemBackground),
                shape = RoundedCornerShape(20.dp)
            )
            .clip(RoundedCornerShape(20.dp))
            .clickable(
                indication = ripple(),
                interactionSource = remember { MutableInteractionSource() },
                enabled = !disabled,
                onClick = onClick
            )
            .withTestId(testId)
            .padding(horizontal = 20.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column {
            Text(date,
                style = TypographyStyle.getCaption())
            Spacer(Modifier.height(6.dp))
            Text(card,
                color = colorResource(IdResources.secondaryText),
                style = TypographyStyle.getBody())
        }

        // End alignment right-aligns the price and the label under it.
        Column(horizontalAlignment = Alignment.End) {
            Text(price, style = TypographyStyle.getCaption())
            // The spacer is inside the condition too, so a disabled row shows only the price with
            // no trailing gap.
            if(!disabled){
                Spacer(Modifier.height(6.dp))
                Text(stringResource(ResourceIds.receiptLabel),
                    style = captionStyle(colorResource(IdResources.secondaryText))
                )
            }
        }
    }
}
