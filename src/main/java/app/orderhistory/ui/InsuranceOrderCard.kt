/*
 * Draws a clickable, rounded insurance card for order history. The card has an optional leading
 * icon, a title over a subtitle, and a trailing slot. That slot shows an indeterminate spinner
 * while isActive is true and a static icon otherwise. The layout lives in one private composable.
 * The three public wrappers only resolve their text, choose a background color and an optional
 * icon, and pass isActive and onClick through unchanged.
 */
package app.orderhistory.ui

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import resources.ResourceIds
import app.resources.DrawableResources
import app.resources.IdResources
import insurance.InsuranceIcons
import uikit.theme.AppTheme
import ui.compose.bodyStyle
import ui.compose.subTitleStyle
import uikit.theme.testId

/**
 * The opt-in is required because the material Card overload that takes onClick is experimental. A
 * null iconRes removes the leading icon together with its spacer, and colorRes falls back to the
 * shared insurance background.
 */
@OptIn(androidx.compose.material.ExperimentalMaterialApi::class)
@Composable
private fun BaseInsuranceOrderCard(
    modifier: Modifier = Modifier,
    @ColorRes colorRes: Int = IdResources.insuranceCardBackground,
    @DrawableRes iconRes: Int? = null,
    title: String,
    subtitle: String,
    isActive: Boolean,
    onClick: () -> Unit
) {
    // The caller's modifier is applied first, then the outer padding, which acts as a margin
    // around the card. Every variant gets the same test tag, so tests cannot tell the variants
    // apart by tag alone.
    Card(
        onClick = onClick,
        modifier = modifier
            .padding(start = 20.dp, top = 24.dp, end = 20.dp)
            .testId("OrderDetailInsuranceItem"),
        shape = RoundedCornerShape(16.dp),
        backgroundColor = colorResource(id = colorRes),
        elevation = 0.dp
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon and its 16dp gap appear or disappear together. Without an icon, the title
            // starts right at the row's 16dp inner padding.
            if (iconRes != null) {
                Image(painter = painterResource(id = iconRes), contentDescription = null)
                Spacer(modifier = Modifier.width(16.dp))
            }
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    textAlign = TextAlign.Start,
                    style = subTitleStyle(fontColor = colorResource(id = IdResources.primaryText)),
                )
                Text(
                    text = subtitle,
                    modifier = Modifier.padding(top = 6.dp),
                    textAlign = TextAlign.Start,
                    style = bodyStyle(fontColor = colorResource(id = IdResources.secondaryText)),
                )
            }
            // This weighted spacer takes all the leftover row width, which pins the trailing
            // column to the card's end edge however short the texts are.
            Spacer(modifier = Modifier.weight(1f))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The spinner has no progress value, so it animates endlessly for as long as
                // isActive stays true. It then swaps back to the trailing icon on the next
                // recomposition with false.
                if (isActive) {
                    CircularProgressIndicator(
                        color = AppTheme.colors.accent.primary,
                        strokeCap = StrokeCap.Round,
                    )
                } else {
                    Image(painter = painterResource(DrawableResources.trailingIcon), contentDescription = null)
                }
            }
        }
    }
}

/**
 * This variant passes no colorRes or iconRes, so it shows the default background and has no
 * leading icon.
 */
@Composable
fun DefaultInsuranceOrderCard(
    isActive: Boolean,
    onClick: () -> Unit
) = BaseInsuranceOrderCard(
    title = stringResource(ResourceIds.defaultInsuranceTitle),
    subtitle = stringResource(ResourceIds.defaultInsuranceSubtitle),
    isActive = isActive,
    onClick = onClick
)

/**
 * This variant and the next share the same title resource and differ only in background, icon and
 * subtitle.
 */
@Composable
fun IngosstrahInsuranceOrderCard(
    isActive: Boolean,
    onClick: () -> Unit
) = BaseInsuranceOrderCard(
    colorRes = IdResources.ingosstrahCardBackground,
    iconRes = InsuranceIcons.ingosstrahIconRes,
    title = stringResource(id = ResourceIds.insuranceTitle),
    subtitle = stringResource(id = ResourceIds.ingosstrahInsuranceSubtitle),
    isActive = isActive,
    onClick = onClick
)

@Composable
fun RenaissanceInsuranceOrderCard(
    isActive: Boolean,
    onClick: () -> Unit
) = BaseInsuranceOrderCard(
    colorRes = IdResources.renaissanceCardBackground,
    iconRes = InsuranceIcons.renaissanceIconRes,
    title = stringResource(id = ResourceIds.insuranceTitle),
    subtitle = stringResource(id = ResourceIds.renaissanceInsuranceSubtitle),
    isActive = isActive,
    onClick = onClick
)
