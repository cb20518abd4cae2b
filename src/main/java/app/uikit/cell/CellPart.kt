/*
 * Defines the building blocks a list cell can show, each of which draws itself through a single
 * composable Content call. The text parts turn a shared TextStyle value into theme typography. The
 * two icon variants also use it to pick spacing, and the trailing variant uses it to pick icon
 * size as well. The leading-icon variant lays the icon and text out in a Row. The trailing-icon
 * variant puts the spacer and icon into the text itself as inline slots. DoubleText stacks any two
 * text parts vertically, and each part gets a fresh Modifier so the caller's modifier applies only
 * to the outer layout.
 */
package app.uikit.cell

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import uikit.theme.AppTheme
import androidx.compose.material.Text

/**
 * Callers hold parts only through this interface and call Content, so a cell can mix any of the
 * variants below without branching on their type.
 */
@Immutable
sealed interface CellPart {

  @Composable
  fun Content(modifier: Modifier)

  /**
   * Only TextPart values can fill the title and subtitle of DoubleText, which keeps nested
   * DoubleText out of those slots.
   */
  sealed interface TextPart : CellPart

  @Immutable
  data class SimpleText(
    val text: String,
    val style: TextStyle = TextStyle.Body1,
    val textColor: Color? = null,
  ) : TextPart {

    @Composable
    override fun Content(modifier: Modifier) {
      // This when covers every TextStyle and is used as a value, so adding a style fails to
      // compile until each mapping in this file handles it.
      val textStyle = when (style) {
        TextStyle.Title3 -> AppTheme.typography.title3
        TextStyle.Subtitle1 -> AppTheme.typography.subtitle1
        TextStyle.Body1 -> AppTheme.typography.body1
        TextStyle.Body2 -> AppTheme.typography.body2
        TextStyle.Caption -> AppTheme.typography.caption
      }
      Text(
        text = text,
        modifier = modifier,
        color = textColor ?: Color.Black,
        style = textStyle
      )
    }
  }

  @Immutable
  data class TextWithLeadingIcon(
    val text: String,
    val style: TextStyle = TextStyle.Body1,
    val textColor: Color? = null,
    @DrawableRes val iconId: Int,
    val iconColor: Color? = null,
    val horizontalSpacing: Dp = Dp.Unspecified
  ) : TextPart {
    @Composable
    override fun Content(modifier: Modifier) {
      val verticalAlignment = Alignment.CenterVertically
      // Dp.Unspecified means the spacing should come from the style. For example, Title3 yields
      // spacing.small, while Body1 yields 0.dp, so the icon sits flush against the text.
      val spacing = if (horizontalSpacing == Dp.Unspecified) {
        when (style) {
          TextStyle.Title3, TextStyle.Subtitle1 -> AppTheme.dimens.spacing.small
          TextStyle.Body1, TextStyle.Caption -> 0.dp
          TextStyle.Body2 -> 0.dp
        }
      } else {
        horizontalSpacing
      }
      Row(
        modifier = modifier,
        verticalAlignment = verticalAlignment,
        horizontalArrangement = Arrangement.spacedBy(spacing)
      ) {
        // The icon comes first and the text second. The inner SimpleText gets a bare Modifier, so
        // size or padding passed by the caller applies to the Row only.
        CellIcon(style, iconId, iconColor)
        SimpleText(text, style, textColor).Content(Modifier)
      }
    }
  }

  @Immutable
  data class TextWithTrailingIcon(
    val text: String,
    val style: TextStyle = TextStyle.Body1,
    val textColor: Color? = null,
    @DrawableRes val iconId: Int,
    val iconColor: Color? = null,
  ) : TextPart {
    @Composable
    override fun Content(modifier: Modifier) {
      val density = LocalDensity.current
      // Title3 gets the large icon, Caption the small one, and every other style the medium one.
      val iconSize = when (style) {
        TextStyle.Title3 -> AppTheme.dimens.iconSizes.large
        TextStyle.Subtitle1, TextStyle.Body1, TextStyle.Body2 -> AppTheme.dimens.iconSizes.medium
        TextStyle.Caption -> AppTheme.dimens.iconSizes.small
      }
      // Placeholder sizes are text units, so the dp size is converted with the current density.
      // The same value serves as both width and height, giving a square icon slot.
      val iconWidth = with(density) { iconSize.toSp() }
      val horizontalSpacing = when (style) {
        TextStyle.Title3, TextStyle.Subtitle1 -> AppTheme.dimens.spacing.small
        TextStyle.Body1, TextStyle.Body2, TextStyle.Caption -> 0.dp
      }
      val horizontalSpacingWidth = with(density) { horizontalSpacing.toSp() }

      @Composable
      fun SpacerContent(text: String) {
        Spacer(Modifier.width(horizontalSpacing))
      }

      val trailingIcon: @Composable (String) -> Unit = {
        CellIcon(style, iconId, iconColor)
      }
      // The spacer and the icon are inline placeholders appended after the text
      val inlineContent = mapOf(
        "trailingIcon" to InlineTextContent(
          Placeholder(
            width = iconWidth,
            height = iconWidth,
            placeholderVerticalAlign = PlaceholderVerticalAlign.Center
          ), children = trailingIcon
        ),
        "spacer" to InlineTextContent(
          Placeholder(
            width = horizontalSpacingWidth,
            height = iconWidth,
            placeholderVerticalAlign = PlaceholderVerticalAlign.Center
          ), children = @Composable { SpacerContent(it) }
        )
      )
      // The keys appended here must match the inlineContent map for the slots to be filled.
      // Because the icon is part of the text, it follows the last word and wraps with it instead
      // of sitting in a fixed column.
      val annotated = buildAnnotatedString {
        append(text)
        appendInlineContent("spacer")
        appendInlineContent("trailingIcon")
      }
      val textStyle = when (style) {
        TextStyle.Title3 -> AppTheme.typography.title3
        TextStyle.Subtitle1 -> AppTheme.typography.subtitle1
        TextStyle.Body1 -> AppTheme.typography.body1
        TextStyle.Body2 -> AppTheme.typography.body2
        TextStyle.Caption -> AppTheme.typography.caption
      }
      Text(
        text = annotated,
        modifier =  modifier,
        color = textColor ?: Color.Black,
        inlineContent = inlineContent,
        style = textStyle
      )
    }
  }

  /**
   * This enum drives the typography, the icon size and the spacing in every text part.
   */
  enum class TextStyle {
    Title3, Subtitle1, Body1, Body2, Caption
  }

  @Immutable
  data class DoubleText(
    val title: TextPart,
    val subTitle: TextPart
  ) : CellPart {

    @Composable
    override fun Content(modifier: Modifier) {
      // Title and subtitle are separated by spacing.small and aligned to the start edge.
      Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacing.small),
        horizontalAlignment = Alignment.Start
      ) {
        title.Content(Modifier)
        subTitle.Content(Modifier)
      }
    }
  }

}
