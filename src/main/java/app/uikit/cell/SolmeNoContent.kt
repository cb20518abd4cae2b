/*
 * Describes the right-hand part of a cell as a closed set of variants, each holding plain data and
 * drawing itself in Compose through render(modifier). A caller builds one variant and calls
 * render; most variants apply the modifier to their outermost element. The text variants share the
 * TextStyle enum, which each maps to a theme typography and an icon spacing. DoubleText stacks two
 * TextContent values, so only text variants can be nested inside another variant.
 */
package app.uikit.cell

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import app.ui.buttons.Button
import app.ui.buttons.Switch
import app.ui.buttons.radioButton
import app.ui.codefield.Battery.battery
import payment.enums.RenderQuality
import uikit.theme.invisibleClickable
import uikit.theme.AppTheme

/**
 * Because the interface is sealed, a when over its subtypes can be exhaustive without an else
 * branch.
 */
sealed interface RightPart {

    @Composable
    fun render(modifier: Modifier)

    /**
     * Marks the variants that DoubleText accepts, so the compiler rejects toggles, buttons or
     * spinners as a title or subtitle.
     */
    sealed interface TextContent : RightPart

    /**
     * A null textColor becomes Color.Unspecified, so the text takes its color from the chosen
     * typography style or the surrounding theme.
     */
    data class SimpleText(
        val text: String,
        val style: TextStyle,
        val textColor: Color?,
    ) : TextContent {
        @Composable
        override fun render(modifier: Modifier) {
            Text(
                text = text,
                modifier = modifier,
                color = textColor ?: Color.Unspecified,
                style = when (style) {
                    TextStyle.Title3 -> AppTheme.typography.title3
                    TextStyle.Subtitle1 -> AppTheme.typography.subtitle1
                    TextStyle.Body1 -> AppTheme.typography.body1
                    TextStyle.Caption -> AppTheme.typography.caption
                },
            )
        }
    }

    data class TextWithLeadingIcon(
        val text: String,
        val style: TextStyle = TextStyle.Body1,
        val textColor: Color? = null,
        val iconId: Int,
        val iconColor: Color? = null,
    ) : TextContent {
        @Composable
        override fun render(modifier: Modifier) {
            // Title3 and Subtitle1 put the theme's small spacing between icon and text, while
            // Body1 and Caption use zero, so the icon touches the text.
            val iconSpacerSize = when (style) {
                TextStyle.Title3, TextStyle.Subtitle1 -> {
                    AppTheme.dimensions.spacings.small
                }

                TextStyle.Body1, TextStyle.Caption -> 0.dp
            }
            Row(
                modifier = modifier,
                horizontalArrangement = Arrangement.spacedBy(iconSpacerSize),
                verticalAlignment = Alignment.Top,
            ) {
                // The icon comes first and the row aligns to the top, so with wrapped text the
                // icon stays beside the first line.
                StyledIcon(style, iconId, iconColor)
                // A bare Modifier is passed so that the caller's modifier applies only once, to
                // the Row.
                SimpleText(text, style, textColor).render(Modifier)
            }
        }
    }

    data class TextWithTrailingIcon(
        val text: String,
        val style: TextStyle = TextStyle.Body1,
        val textColor: Color? = null,
        val iconId: Int,
        val iconColor: Color? = null,
    ) : TextContent {
        @Composable
        override fun render(modifier: Modifier) {
            // A density is needed because Placeholder sizes are TextUnit values and the theme icon
            // sizes are Dp.
            val density = LocalDensity.current
            // Dp.toSp divides by the font scale, so the placeholder keeps its dp size. At font
            // scale 1.5, for example, 24.dp becomes 16.sp, which renders as 24dp.
            val iconSize = with(density) {
                when (style) {
                    TextStyle.Title3 -> AppTheme.dimensions.iconSizes.large
                    TextStyle.Subtitle1, TextStyle.Body1 -> AppTheme.dimensions.iconSizes.medium
                    TextStyle.Caption -> AppTheme.dimensions.iconSizes.small
                }.toSp()
            }
            val iconSpacerSize = when (style) {
                TextStyle.Title3, TextStyle.Subtitle1 -> {
                    AppTheme.dimensions.spacings.small
                }

                TextStyle.Body1, TextStyle.Caption -> 0.dp
            }
            // These ids link the inline markers in the annotated string to the entries in the
            // inlineContent map, so the strings must match on both sides.
            val inlineContentId = "trailingIcon"
            val spacerId = "spacer"
            // The spacer and the icon are laid out inline, right after the last word of the text
            val textWithTrailingIconString = buildAnnotatedString {
                append(text)
                // The spacer is appended before the icon, so the gap sits between the last word
                // and the icon. Because both are inline, the icon wraps together with the text.
                appendInlineContent(spacerId)
                appendInlineContent(inlineContentId)
            }

            // Each entry reserves a placeholder box in the text layout and draws its children
            // composable inside that box.
            val inlineContent = mapOf(
                inlineContentId to InlineTextContent(
                    placeholder = Placeholder(iconSize, iconSize, PlaceholderVerticalAlign.Center),
                    children = {
                        StyledIcon(style, iconId, iconColor)
                    }
                ),
                spacerId to InlineTextContent(
                    placeholder = Placeholder(
                        with(density) { iconSpacerSize.toSp() },
                        iconSize,
                        PlaceholderVerticalAlign.Center,
                    ),
                    children = {
                        Spacer(Modifier.width(iconSpacerSize))
                    },
                )
            )
            // Without the inlineContent map, the two placeholders would reserve no drawn content
            // and the icon would not appear.
            Text(
                text = textWithTrailingIconString,
                modifier = modifier,
                color = textColor ?: Color.Unspecified,
                inlineContent = inlineContent,
                style = when (style) {
                    TextStyle.Title3 -> AppTheme.typography.title3
                    TextStyle.Subtitle1 -> AppTheme.typography.subtitle1
                    TextStyle.Body1 -> AppTheme.typography.body1
                    TextStyle.Caption -> AppTheme.typography.caption
                },
            )
        }
    }

    /**
     * The text and the switch are placed side by side with the theme's medium spacing and are
     * centered vertically.
     */
    data class TextToggle(
        val text: String,
        val textColor: Color? = null,
        val isToggleLocked: Boolean = false,
        val isToggleSelected: Boolean,
        val iconId: Int? = null,
        val onToggleCheckedChange: (Boolean) -> Unit = {},
    ) : RightPart {
        @Composable
        override fun render(modifier: Modifier) {
            Row(
                modifier = modifier,
                horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacings.medium),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = text,
                    color = textColor ?: Color.Unspecified,
                    style = AppTheme.typography.subtitle1,
                )
                // render never changes isToggleSelected. The switch shows whatever value the
                // caller passes, so the caller must supply the new value after
                // onToggleCheckedChange fires.
                Switch(
                    checked = isToggleSelected,
                    onCheckedChange = onToggleCheckedChange,
                    locked = isToggleLocked,
                )
            }
        }
    }

    /**
     * The same controlled switch as TextToggle but without a label. Here the modifier goes
     * straight to the Switch.
     */
    data class Toggle(
        val isLocked: Boolean = false,
        val isSelected: Boolean,
        val iconId: Int? = null,
        val onCheckedChange: (Boolean) -> Unit = {},
    ) : RightPart {
        @Composable
        override fun render(modifier: Modifier) {
            Switch(
                modifier = modifier,
                checked = isSelected,
                onCheckedChange = onCheckedChange,
                locked = isLocked,
            )
        }
    }

    data class Radio(
        val isSelected: Boolean,
        val onClick: (Boolean) -> Unit,
    ) : RightPart {
        @Composable
        override fun render(modifier: Modifier) {
            // The selection state and the Boolean callback are handed to radioButton unchanged.
            radioButton(isSelected, onClick)
        }
    }

    data class Spinner(
        val isLoading: Boolean,
    ) : RightPart {
        @Composable
        override fun render(modifier: Modifier) {
            // When isLoading is false, nothing is composed, so the right side stays empty and the
            // modifier has no effect.
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = modifier,
                    color = AppTheme.colors.accent.primary,
                    strokeCap = StrokeCap.Round,
                )
            }
        }
    }

    data class Icon(
        val iconId: Int,
        val iconColor: Color? = null,
        val onClick: (() -> Unit)? = null,
    ) : RightPart {
        @Composable
        override fun render(modifier: Modifier) {
            // The large icon size is chained after the caller's modifier, and a click handler is
            // added only when onClick is non-null.
            val iconModifier = modifier
                .size(AppTheme.dimensions.iconSizes.large)
                .let {
                    if (onClick != null) {
                        it.invisibleClickable(onClick = onClick)
                    }
                    else {
                        it
                    }
                }
            Image(
                painter = painterResource(iconId),
                contentDescription = null,
                modifier = iconModifier,
                colorFilter = iconColor?.let {
                    ColorFilter.tint(it)
                },
            )
        }
    }

    /**
     * Forwards the RenderQuality value and the animation flag to battery, together with the
     * caller's modifier.
     */
    data class Battery(
        val batteryState: RenderQuality,
        val isAnimated: Boolean = false,
    ) : RightPart {
        @Composable
        override fun render(modifier: Modifier) {
            battery(
                modifier = modifier,
                batteryState = batteryState,
                animated = isAnimated,
            )
        }
    }

    /**
     * Both texts render with a bare Modifier, so the caller's modifier sizes the Column only. The
     * theme's small spacing separates the title from the subtitle.
     */
    data class DoubleText(
        val title: TextContent,
        val subTitle: TextContent,
    ) : RightPart {
        @Composable
        override fun render(modifier: Modifier) {
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacings.small),
                horizontalAlignment = Alignment.Start,
            ) {
                title.render(Modifier)
                subTitle.render(Modifier)
            }
        }
    }

    /**
     * Null icon ids are passed through as they are. The default onClick does nothing, so the
     * button is drawn even when no action is supplied.
     */
    data class SmallButton(
        val leadingIconId: Int? = null,
        val trailingIconId: Int? = null,
        val text: String,
        val onClick: () -> Unit = {},
    ) : RightPart {
        @Composable
        override fun render(modifier: Modifier) {
            Button(
                modifier = modifier,
                startIcon = leadingIconId,
                endIcon = trailingIconId,
                text = text,
                onClick = onClick,
            )
        }
    }

    /**
     * Each entry must be handled in the typography whens of SimpleText and TextWithTrailingIcon
     * and in the spacing and icon-size whens.
     */
    enum class TextStyle {
        Title3,
        Subtitle1,
        Body1,
        Caption,
    }
}
